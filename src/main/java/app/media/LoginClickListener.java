/*
 * Handles the login screen's two buttons. Code 0 opens registration for a result. Any other code
 * validates the fields locally, shows the first error inline, or switches to loading and posts a
 * JSON login request asynchronously. The response and any setup failure both end up in the same
 * AppCallback.
 */
package app.media;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.view.View;

import com.talsatia.whms.LoginActivity;
import com.talsatia.whms.R;
import com.talsatia.whms.RegisterActivity;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class LoginClickListener implements View.OnClickListener {
    public final int kind;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity, int kind) {
        this.kind = kind;
        activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 opens registration; every other kind runs the login flow.
        switch (this.kind) {
        case 0:

            {
                final LoginActivity activity = this.activity;
                activity.startActivityForResult(
                        new Intent(activity, RegisterActivity.class), LoginActivity.REQUEST_REGISTER);
            }
            return;
        default:

            final LoginActivity act = activity;

            Editable editable = act.usernameInput.getText();

            // Missing text becomes an empty string so the checks below always get a value. The
            // username is trimmed but the password is kept exactly as typed.
            String username = editable == null ? "" : act.usernameInput.getText().toString().trim();
            String password = act.passwordInput.getText() == null ? "" : act.passwordInput.getText().toString();

            // The username must be 3 to 20 ASCII letters, digits or underscores, so "ab" and "a-b"
            // fail while "user_01" passes.
            if (username == null || !username.matches("^[a-zA-Z0-9_]{3,20}$")) {
                String errMsg = act.getString(R.string.login_err_username);
                act.errorText.setText(errMsg);
                act.errorText.setVisibility(View.VISIBLE);
                return;
            }

            // There is only a minimum of six characters; longer passwords are not capped here.
            if (password == null || password.length() < 6) {
                String errMsg = act.getString(R.string.login_err_password);
                act.errorText.setText(errMsg);
                act.errorText.setVisibility(View.VISIBLE);
                return;
            }

            // The loading state is set and any earlier error hidden before the request starts, so
            // a failed retry shows only the new error.
            act.setLoading(true);
            act.errorText.setVisibility(View.GONE);
            final String account = username;

            final String rawPassword = password;

            AppCallback callback = new AppCallback(23, act);

            Handler mainHandler = MusicApi.mainHandler;

            try {
                JSONObject json = new JSONObject();

                json.put("username", account);

                // The password is passed through PasswordHasher.hash before it is put in the JSON
                // body.
                json.put("password", PasswordHasher.hash(rawPassword));
                RequestBody body = RequestBody.create(json.toString(), MusicApi.jsonType);

                Request.Builder builder = new Request.Builder();

                // This builds a POST to the base API address with the module and action given as
                // query parameters.
                Request request = builder.url(MusicApi.API + "?module=account&action=login")

                .method("POST", body).build();

                Call call = MusicApi.client.newCall(request);

                // enqueue returns at once, and the response is handled by TaskDispatcher with the
                // shared callback.
                call.enqueue(new TaskDispatcher(1, callback));
            } catch (Exception e) {
                // A failure while building the JSON or request is posted to the main handler, so
                // the callback still runs on the UI thread.
                mainHandler.post(new LoginErrorTask(callback, 0));
            }
        }
    }
}
