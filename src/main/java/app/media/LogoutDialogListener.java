/*
 * Confirm handler of the logout dialog. With a stored token it sends a logout request to the
 * server and leaves the outcome to the queued AppCallback. Without a token there is no request to
 * send, so it clears the local login, shows a toast and closes the activity with RESULT_OK.
 */
package app.media;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;

import com.talsatia.whms.R;
import com.talsatia.whms.UserInfoActivity;

import okhttp3.Request;
import okhttp3.RequestBody;

public final class LogoutDialogListener implements DialogInterface.OnClickListener {
    public final UserInfoActivity activity;

    public LogoutDialogListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int w) {
        String token = ((SharedPreferences) activity.session.prefs).getString("token", null);
        if (token != null && !token.isEmpty()) {
            TaskDispatcher callback = new TaskDispatcher(6, activity);
            Handler main = MusicApi.mainHandler;
            try {
                Request.Builder builder = new Request.Builder();
                builder.url(MusicApi.API + "?module=account&action=logout");
                builder.addHeader("Authorization", "Bearer " + token);
                // The endpoint takes a POST with an empty JSON object body; the token is sent only
                // in the Authorization header.
                builder.post(RequestBody.create("{}", MusicApi.jsonType));
                Request request = builder.build();
                MusicApi.client.newCall(request).enqueue(new AppCallback(26, callback));
            } catch (Exception e) {
                // Exceptions thrown while building or enqueuing the request are reported through
                // the same dispatcher that handles the request's result.
                callback.onError("请求失败，请稍后重试");
            }
        } else {
            activity.session.clearLogin();
            ui.Toasts.showInfo(activity, activity.getString(R.string.userinfo_toast_logged_out));
            activity.setResult(android.app.Activity.RESULT_OK);
            activity.finish();
        }
    }
}
