/*
 * Password-change form that requires a logged-in session. onCreate sends anyone else to
 * LoginActivity and finishes; otherwise it binds the three password fields, the submit button, the
 * error text and the progress bar. setLoading and showError are public methods that update this
 * form.
 */
package com.talsatia.whms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import app.media.ClickListener;
import app.media.PasswordHasher;

import base.BaseActivity;

import compat.InsetsCompat;

import insets.WindowHelper;

import ui.UiUtils;

public class ChangePasswordActivity extends BaseActivity {

    public EditText oldPassword;
    public EditText newPassword;
    public EditText confirmPassword;
    public MaterialButton submitButton;
    public TextView errorText;
    public ProgressBar progressBar;
    public PasswordHasher session;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.enableEdgeToEdge(getWindow());
        setContentView(R.layout.activity_change_password);

        session = new PasswordHasher(this);
        // Returning here leaves every view field null, so setLoading and showError must not be
        // called on an activity that took this branch.
        if (!session.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        oldPassword = findViewById(R.id.et_old_password);
        newPassword = findViewById(R.id.et_new_password);
        confirmPassword = findViewById(R.id.et_confirm_password);
        errorText = findViewById(R.id.tv_error);
        submitButton = findViewById(R.id.btn_submit);
        progressBar = findViewById(R.id.progress);

        submitButton.setOnClickListener(new ClickListener(this, 1));

        View content = findViewById(android.R.id.content);
        InsetsCompat.setOnApplyWindowInsetsListener(content, new WindowHelper(21));
    }

    /**
     * With true, the progress bar shows, the button switches to its loading label, and the button
     * and all three inputs are disabled, which blocks a second submit; false reverses each step.
     */
    public final void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        submitButton.setEnabled(!loading);
        submitButton.setText(loading ? R.string.changepwd_btn_loading : R.string.changepwd_btn_submit);
        oldPassword.setEnabled(!loading);
        newPassword.setEnabled(!loading);
        confirmPassword.setEnabled(!loading);
    }

    /**
     * Only makes the error visible; nothing in this class hides or clears it again, not even when
     * loading starts.
     */
    public final void showError(String msg) {
        errorText.setText(msg);
        errorText.setVisibility(View.VISIBLE);
    }

}
