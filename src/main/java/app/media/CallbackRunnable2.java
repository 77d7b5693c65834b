package app.media;

import com.talsatia.whms.ChangePasswordActivity;

public final class CallbackRunnable2 implements Runnable {

    public final int mode;

    public final androidx.fragment.app.i_2 callback;

    public final String message;

    public CallbackRunnable2(androidx.fragment.app.i_2 callback, String message, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        String message = this.message;
        androidx.fragment.app.i_2 callback = this.callback;
        switch (mode) {
            case 0:
                ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) callback.h;
                int state = ChangePasswordActivity.DEFAULT_FLAGS;
                changePasswordActivity.setLoading(false);
                changePasswordActivity.showError(message);
                return;
            default:
                callback.b(message);
                return;
        }
    }
}
