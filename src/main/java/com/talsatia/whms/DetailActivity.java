/*
 * Displays a title, an optional subtitle and body text passed in the intent extras "extra_title",
 * "extra_subtitle" and "extra_content". Each value replaces the layout's text only when it is
 * non-empty, so a missing or empty extra leaves what the layout already holds.
 */
package com.talsatia.whms;

import insets.WindowHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ui.UiUtils;

import base.BaseActivity;

import compat.InsetsCompat;

public class DetailActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.enableEdgeToEdge(this);
        setContentView(R.layout.activity_detail);

        final View root = findViewById(R.id.detail_root);
        InsetsCompat.setOnApplyWindowInsetsListener(root, new WindowHelper(22));

        Intent intent = getIntent();
        String title = intent.getStringExtra("extra_title");
        String content = intent.getStringExtra("extra_content");
        String subtitle = intent.getStringExtra("extra_subtitle");

        TextView tvTitle = findViewById(R.id.tv_detail_title);
        if (!TextUtils.isEmpty(title)) tvTitle.setText(title);

        TextView tvSubtitle = findViewById(R.id.tv_detail_subtitle);
        // The subtitle view is made visible only here; without a subtitle it keeps whatever
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(subtitle)) {
            tvSubtitle.setText(subtitle);
            tvSubtitle.setVisibility(View.VISIBLE);
        }

        TextView tvContent = findViewById(R.id.tv_detail_content);
        if (!TextUtils.isEmpty(content)) tvContent.setText(content);
    }

}
