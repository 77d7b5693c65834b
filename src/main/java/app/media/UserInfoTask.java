package app.media;

import android.app.Activity;

import com.talsatia.whms.R;
import com.talsatia.whms.UserInfoActivity;

import ui.Toasts;

/**
 * Runnable steps for the user-info screen, chosen by mode. Modes 0, 2 and 3 pass fixed error
 * messages to the dispatcher's onError. Mode 1 reposts mode 5 onto the activity's UI thread. Modes
 * 4 and 5 clear the stored login, show a toast, set RESULT_OK and finish the activity.
 */
public final class UserInfoTask implements Runnable {
    public final int mode;
    public final TaskDispatcher presenter;

    public UserInfoTask(TaskDispatcher taskDispatcher, int mode) {
        this.mode = mode;
        this.presenter = taskDispatcher;
    }

    @Override
    public final void run() {
        TaskDispatcher taskDispatcher = this.presenter;
        switch (this.mode) {
            case 0:
                taskDispatcher.onError("服务器返回数据为空");
                return;
            case 1:
                ((UserInfoActivity) taskDispatcher.target).runOnUiThread(new UserInfoTask(taskDispatcher, 5));
                return;
            case 2:
                taskDispatcher.onError("解析失败，请稍后重试");
                return;
            case 3:
                taskDispatcher.onError("网络连接失败，请检查网络设置");
                return;
            case 4:
                UserInfoActivity userInfoActivity = (UserInfoActivity) taskDispatcher.target;
                // Login is cleared locally even on this path, which shows a warning-styled toast
                // instead of the success toast used below.
                userInfoActivity.session.clearLogin();
                Toasts.showCustom(userInfoActivity, "服务器退出失败，已清除本地数据", 1, "#E65100", "⚠");
                userInfoActivity.setResult(Activity.RESULT_OK);
                userInfoActivity.finish();
                return;
            default:
                UserInfoActivity userInfoActivity2 = (UserInfoActivity) taskDispatcher.target;
                userInfoActivity2.session.clearLogin();
                Toasts.showSuccess(userInfoActivity2, userInfoActivity2.getString(R.string.userinfo_toast_logged_out));
                userInfoActivity2.setResult(Activity.RESULT_OK);
                userInfoActivity2.finish();
                return;
        }
    }
}
