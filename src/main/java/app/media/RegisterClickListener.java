/*
 * Click handler for the register screen: mode 0 closes the screen, and any other mode validates
 * the form and sends a registration request. Validation checks the username, then the password
 * length, then the confirmation. The first failure is shown in errorText and no request is sent. A
 * valid form is posted on MusicApi's shared client, wrapped in two TaskDispatcher layers that
 * report back to the activity.
 */
package app.media;

import android.view.View;

import com.talsatia.whms.R;
import com.talsatia.whms.RegisterActivity;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public final class RegisterClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String username;
        String password;
        String confirm;
        RegisterActivity a;
        switch (mode) {
            case 0:
                a = activity;
                a.finish();
                break;
            default:
                a = activity;
                // Only the username is trimmed. The passwords keep surrounding spaces, so "abc123
                // " and "abc123" differ.
                username = a.usernameInput.getText() == null ? "" : a.usernameInput.getText().toString().trim();
                password = a.passwordInput.getText() == null ? "" : a.passwordInput.getText().toString();
                confirm = a.confirmPasswordInput.getText() == null ? "" : a.confirmPasswordInput.getText().toString();
                // Usernames must be 3 to 20 ASCII letters, digits or underscores, e.g. "ab" and
                // "user-1" are both rejected.
                if (username == null || !username.matches("^[a-zA-Z0-9_]{3,20}$")) {
                    a.errorText.setText(a.getString(R.string.register_err_username));
                    a.errorText.setVisibility(View.VISIBLE);
                } else if (password == null || password.length() < 6) {
                    a.errorText.setText(a.getString(R.string.register_err_password));
                    a.errorText.setVisibility(View.VISIBLE);
                } else if (!password.equals(confirm)) {
                    a.errorText.setText(a.getString(R.string.register_err_password_mismatch));
                    a.errorText.setVisibility(View.VISIBLE);
                } else {
                    // Loading is switched on before the request. The inner dispatcher (mode 3) is
                    // tied to the activity, and the outer one (mode 2) receives the raw HTTP
                    // response.
                    a.setLoading(true);
                    a.errorText.setVisibility(View.GONE);
                    TaskDispatcher dispatcher = new TaskDispatcher(3, a);
                    try {
                        JSONObject json = new JSONObject();
                        json.put("username", username);
                        // The JSON carries the output of PasswordHasher.hash rather than the typed
                        // password.
                        json.put("password", PasswordHasher.hash(password));
                        Request.Builder requestBuilder = new Request.Builder();
                        requestBuilder.url(MusicApi.API + "?module=account&action=register");
                        requestBuilder.method("POST", RequestBody.create(json.toString(), MusicApi.jsonType));
                        Request request = requestBuilder.build();
                        Call call = MusicApi.client.newCall(request);
                        call.enqueue(new TaskDispatcher(2, dispatcher));
                    } catch (Exception e) {
                        // A failure while building the JSON or the request skips the network and
                        // posts RegisterErrorTask through the inner dispatcher.
                        MusicApi.mainHandler.post(new RegisterErrorTask(dispatcher, 0));
                    }
                }
                break;
        }
    }
}
