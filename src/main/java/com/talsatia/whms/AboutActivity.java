/*
 * Builds the About screen: after edge-to-edge setup and an insets listener on the root view, it
 * shows the installed version name, loads the QR image with Glide, and wires three cards to one
 * listener class that tells them apart by an index.
 */
package com.talsatia.whms;

import insets.WindowHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ui.UiUtils;

import app.media.AboutClickListener;

import com.bumptech.glide.Glide;

import base.BaseActivity;

import compat.InsetsCompat;

public class AboutActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.enableEdgeToEdge(this);
        setContentView(R.layout.activity_about);

        final View root = findViewById(R.id.about_root);
        InsetsCompat.setOnApplyWindowInsetsListener(root, new WindowHelper(18));

        TextView tvVersion = findViewById(R.id.tv_version);
        // Fallback shown when the package lookup throws, so the version line always gets a value.
        String version = "3.0.0";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception ignored) {}
        tvVersion.setText(getString(R.string.about_version, version));

        ImageView qqQr = findViewById(R.id.iv_qq_qr);
        Glide.with(AboutActivity.this)
                .load(R.drawable.qq_group_qr)
                .fitCenter()
                .into(qqQr);

        // Indexes 0, 1 and 2 give the changelog, open-source and revoke-agreement cards separate
        // actions within the shared listener class.
        findViewById(R.id.card_changelog).setOnClickListener(new AboutClickListener(this, 0));
        findViewById(R.id.card_open_source).setOnClickListener(new AboutClickListener(this, 1));
        findViewById(R.id.card_revoke_agreement).setOnClickListener(new AboutClickListener(this, 2));
    }

}
