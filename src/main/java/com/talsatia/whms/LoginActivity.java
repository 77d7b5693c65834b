/*
 * Shows the login form. The submit button and the register link each get a LoginClickListener
 * bound to this activity, told apart by the values 1 and 0. setLoading moves the form into or out
 * of a busy state, and onActivityResult closes the screen with RESULT_OK when a result under
 * REQUEST_REGISTER comes back OK.
 */
package com.talsatia.whms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import app.media.LoginClickListener;
import app.media.PasswordHasher;

import base.BaseActivity;

import insets.WindowHelper;

import compat.InsetsCompat;

import ui.UiUtils;

public class LoginActivity extends BaseActivity {

    /**
     * Request code that onActivityResult compares against; results under any other code are
     * ignored.
     */
    public static final int REQUEST_REGISTER = 2001;

    public EditText usernameInput;
    public EditText passwordInput;
    public TextView errorText;

    public MaterialButton submitButton;

    public ProgressBar progressBar;

    public TextView registerLink;

    public PasswordHasher authClient;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.enableEdgeToEdge(getWindow());
        setContentView(R.layout.activity_login);

        authClient = new PasswordHasher(this);

        usernameInput = findViewById(R.id.et_username);
        passwordInput = findViewById(R.id.et_password);
        errorText = findViewById(R.id.tv_error);
        submitButton = findViewById(R.id.btn_submit);
        progressBar = findViewById(R.id.progress);
        registerLink = findViewById(R.id.tv_register_link);

        submitButton.setOnClickListener(new LoginClickListener(this, 1));
        registerLink.setOnClickListener(new LoginClickListener(this, 0));

        InsetsCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), new WindowHelper(26));
    }

    /**
     * While loading, the progress bar shows and the button and both text fields are disabled, so
     * the form can't be resubmitted or edited mid-request; passing false restores them and the
     * normal button label.
     */
    public final void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        submitButton.setEnabled(!loading);
        if (loading) {
            // The loading label goes through getString while the idle label uses the resource id
            // overload; either way the button shows the string resource.
            submitButton.setText(getString(R.string.login_btn_loading));
        } else {
            submitButton.setText(R.string.login_btn_login);
        }
        usernameInput.setEnabled(!loading);
        passwordInput.setEnabled(!loading);
    }

    /**
     * Only an OK result for REQUEST_REGISTER closes this screen, passing RESULT_OK on to whoever
     * opened it; other results leave it open.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
