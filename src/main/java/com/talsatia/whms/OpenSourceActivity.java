package com.talsatia.whms;

import insets.InsetsListener;

import android.os.Bundle;

import app.backnav.BackNavigation;

import base.BaseActivity;

import views.ViewInsets;

/**
 * 开源代码页面
 */
public class OpenSourceActivity extends BaseActivity {

    /**
     * The page is a fixed layout; only back navigation and window insets on its root are set up.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BackNavigation.enable(this);
        setContentView(R.layout.activity_open_source);
        ViewInsets.setOnApplyWindowInsetsListener(findViewById(R.id.opensource_root), new InsetsListener(28));
    }
}
