/*
 * Shows the logged-in user's avatar letter, name and ID and wires the change-password and logout
 * buttons. The session is checked first, and without a login the activity opens LoginActivity and
 * finishes before reading any view. Name and ID come straight from session.prefs, and a RESULT_OK
 * for request 3001 is passed on to this screen's caller.
 */
package com.talsatia.whms;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.media.MultiCallback;
import app.media.PasswordHasher;
import app.media.UserInfoClickListener;

import com.google.android.material.button.MaterialButton;

import base.BaseActivity;

import java.util.WeakHashMap;

import compat.InsetsCompat;
import p0.ViewRegistry;

import ui.UiUtils;

public class UserInfoActivity extends BaseActivity {

    public PasswordHasher session;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiUtils.enableEdgeToEdge(getWindow());
        setContentView(R.layout.activity_user_info);

        session = new PasswordHasher(this);

        // Returning right after finish keeps the rest of onCreate from reading views and
        // preferences for a user who is not there.
        if (!session.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        // 初始化视图
        TextView avatarLetter = findViewById(R.id.tv_avatar_letter);
        TextView usernameView = findViewById(R.id.tv_username);
        TextView idView = findViewById(R.id.tv_id);

        String username = ((SharedPreferences) session.prefs).getString("username", "");
        // user_id defaults to null, so a missing ID shows as the text null after the label.
        String userId = ((SharedPreferences) session.prefs).getString("user_id", null);

        // 头像首字母
        if (username != null && !username.isEmpty()) {
            avatarLetter.setText(String.valueOf(Character.toUpperCase(username.charAt(0))));
        }

        usernameView.setText(username);
        idView.setText(getString(R.string.userinfo_label_id) + ": " + userId);

        // 修改密码
        MaterialButton btnChangePassword = findViewById(R.id.btn_change_password);
        btnChangePassword.setOnClickListener(new UserInfoClickListener(this, 1));

        // 退出登录
        MaterialButton btnLogout = findViewById(R.id.btn_logout);
        btnLogout.setOnClickListener(new UserInfoClickListener(this, 0));

        // 处理 WindowInsets
        final View rootView = findViewById(android.R.id.content);
        WeakHashMap viewRegistry = ViewRegistry.views;
        InsetsCompat.setOnApplyWindowInsetsListener(rootView, new MultiCallback(2));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards RESULT_OK for request 3001 so the screen that opened this one also sees the
        // success.
        if (requestCode == 3001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }
}
