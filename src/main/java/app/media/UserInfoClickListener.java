/*
 * Handles two buttons on the user info screen, chosen by kind. Kind 0 opens a confirmation dialog
 * whose confirm button goes to LogoutDialogListener. Any other kind starts the change-password
 * screen for a result under request code 3001.
 */
package app.media;

import android.content.Intent;
import android.view.View;

import com.talsatia.whms.ChangePasswordActivity;
import com.talsatia.whms.R;
import com.talsatia.whms.UserInfoActivity;

/** 处理个人资料上退出登录、修改密码按钮点击。 */
public final class UserInfoClickListener implements View.OnClickListener {
    public final int kind;
    public final UserInfoActivity activity;

    public UserInfoClickListener(UserInfoActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                g7.p_2 dialogBuilder = new g7.p_2(activity);
                i.c_2 dialogParams = dialogBuilder.h;
                dialogParams.d = dialogParams.a.getText(R.string.userinfo_logout_confirm_title);
                dialogParams.f = dialogParams.a.getText(R.string.userinfo_logout_confirm_msg);
                LogoutDialogListener logoutListener = new LogoutDialogListener(activity);
                dialogParams.g = dialogParams.a.getText(R.string.userinfo_btn_logout);
                // Only the confirm button gets a listener; the cancel text is set with none
                // attached.
                dialogParams.h = logoutListener;
                dialogParams.i = dialogParams.a.getText(android.R.string.cancel);
                dialogBuilder.c().show();
                return;
            default:
                // The result returns to the activity's onActivityResult with request code 3001.
                activity.startActivityForResult(
                        new Intent(activity, ChangePasswordActivity.class), 3001);
        }
    }
}
