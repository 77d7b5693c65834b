/*
 * Delivers a change-password error message: mode 0 writes it into the ChangePasswordActivity held
 * by the callback's target, and any other mode sends it back through callback.reportError.
 */
package app.media;

import com.talsatia.whms.ChangePasswordActivity;

public final class PasswordErrorTask implements Runnable {

    public final int mode;

    public final AppCallback callback;

    public final String message;

    public PasswordErrorTask(AppCallback callback, String message, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final void run() {
        String message = this.message;
        AppCallback callback = this.callback;
        // The network path posts mode 1; reportError on a kind 21 callback then runs mode 0
        // synchronously.
        switch (this.mode) {
            case 0:
                ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) callback.target;
                changePasswordActivity.setLoading(false);
                changePasswordActivity.showError(message);
                return;
            default:
                callback.reportError(message);
                return;
        }
    }
}
