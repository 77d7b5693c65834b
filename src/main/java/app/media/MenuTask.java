/*
 * Runnable that does menu refresh work: mode 0 refreshes the user info, and any other mode
 * refreshes the unread indicator on the MenuActivity. The thread it runs on depends on where it is
 * posted.
 */
package app.media;

import com.talsatia.whms.MenuActivity;

public final class MenuTask implements Runnable {
    public final int mode;
    public final MenuActivity activity;

    public MenuTask(MenuActivity menuActivity, int mode) {
        this.mode = mode;
        this.activity = menuActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                refreshUserInfo();
                return;
            default:
                refreshUnreadIndicator();
                return;
        }
    }

    private void refreshUserInfo() {
        this.activity.refreshUserInfo();
    }

    private void refreshUnreadIndicator() {
        this.activity.refreshUnreadIndicator();
    }
}
