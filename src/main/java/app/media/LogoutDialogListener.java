package app.media;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;

import com.talsatia.whms.R;
import com.talsatia.whms.UserInfoActivity;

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
                c7.u_2 builder = new c7.u_2(0);
                builder.k("http://203.0.113.10/api/index.php?module=account&action=logout");
                builder.a("Authorization", "Bearer " + token);
                builder.h("POST", c7.w_2.d(MusicApi.jsonType, "{}"));
                c7.v_2 request = builder.b();
                new g7.j(MusicApi.client, request).e(new androidx.fragment.app.i_2(26, callback));
            } catch (Exception e) {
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
