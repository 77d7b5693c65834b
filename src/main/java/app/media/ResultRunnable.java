/*
 * Main-thread task that finishes a password change or reports an error through its owning
 * AppCallback, with resultCode choosing the action. Code 0 closes ChangePasswordActivity with
 * RESULT_OK, and code 4 hands control to owner.onPasswordChanged. Codes 1 to 3 and any other value
 * map to fixed user messages.
 */
package app.media;

import android.app.Activity;

import com.talsatia.whms.ChangePasswordActivity;
import com.talsatia.whms.R;

import ui.Toasts;

public final class ResultRunnable implements Runnable {
    public final int resultCode;
    public final AppCallback owner;

    public ResultRunnable(AppCallback owner, int resultCode) {
        this.resultCode = resultCode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.resultCode) {
            case 0:
                // Code 0 requires owner.target to be a ChangePasswordActivity; any other type
                // would throw ClassCastException here.
                ChangePasswordActivity a = (ChangePasswordActivity) owner.target;
                a.setLoading(false);
                Toasts.showSuccess(a, a.getString(R.string.changepwd_toast_success));
                a.setResult(Activity.RESULT_OK);
                a.finish();
                break;
            case 1:
                owner.reportError("请求失败，请稍后重试");
                break;
            case 2:
                owner.reportError("网络连接失败，请检查网络设置");
                break;
            case 3:
                owner.reportError("服务器返回数据为空");
                break;
            case 4:
                owner.onPasswordChanged();
                break;
            // Any unlisted code, including negative ones, falls to the parse-failure message.
            default:
                owner.reportError("解析失败，请稍后重试");
                break;
        }
    }
}
