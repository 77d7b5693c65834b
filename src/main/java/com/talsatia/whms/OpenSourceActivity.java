/*
 * Shows the activity_open_source layout with edge-to-edge drawing enabled before the layout is
 * set, and an insets listener attached to its root view.
 */
package com.talsatia.whms;

import insets.WindowHelper;

import android.os.Bundle;

import ui.UiUtils;

import base.BaseActivity;

import compat.InsetsCompat;

/**
 * 开源代码页面
 */
public class OpenSourceActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.enableEdgeToEdge(this);
        setContentView(R.layout.activity_open_source);
        InsetsCompat.setOnApplyWindowInsetsListener(findViewById(R.id.opensource_root), new WindowHelper(28));
    }
}
