/*
 * Shows the registration form with username, password and confirmation fields. The register button
 * and the login link each get a RegisterClickListener bound to this activity, told apart by the
 * values 1 and 0. setLoading switches the form between its idle and busy states.
 */
package com.talsatia.whms;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import app.media.PasswordHasher;
import app.media.RegisterClickListener;

import base.BaseActivity;

import insets.WindowHelper;

import compat.InsetsCompat;

import ui.UiUtils;

/**
 * 注册页
 */
public class RegisterActivity extends BaseActivity {

    public EditText usernameInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public TextView errorText;
    public MaterialButton registerButton;
    public ProgressBar progressBar;

    public PasswordHasher authClient;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.enableEdgeToEdge(getWindow());
        setContentView(R.layout.activity_register);

        authClient = new PasswordHasher(this);

        usernameInput = findViewById(R.id.et_username);
        passwordInput = findViewById(R.id.et_password);
        confirmPasswordInput = findViewById(R.id.et_confirm_password);
        errorText = findViewById(R.id.tv_error);
        registerButton = findViewById(R.id.btn_register);
        progressBar = findViewById(R.id.progress);
        TextView loginLink = findViewById(R.id.tv_login_link);

        registerButton.setOnClickListener(new RegisterClickListener(this, 1));
        loginLink.setOnClickListener(new RegisterClickListener(this, 0));

        // The insets listener goes on the framework content view rather than a root id from the
        // layout.
        InsetsCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), new WindowHelper(29));
    }

    /**
     * Passing true shows the progress bar, swaps in the loading label and disables the button and
     * all three fields, so the form can't be edited or resent mid-request; false reverses every
     * change.
     */
    public final void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        registerButton.setEnabled(!loading);
        if (loading) {
            registerButton.setText(getString(R.string.register_btn_loading));
        } else {
            registerButton.setText(R.string.register_btn_register);
        }
        usernameInput.setEnabled(!loading);
        passwordInput.setEnabled(!loading);
        confirmPasswordInput.setEnabled(!loading);
    }
}
