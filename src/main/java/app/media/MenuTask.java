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
                MenuTask();
                return;
            default:
                Menu();
                return;
        }
    }

    private void MenuTask(){
                MenuActivity menuActivity = this.activity;
                menuActivity.refreshUserInfo();
    }

    private void Menu(){
                MenuActivity menuActivity2 = this.activity;
                menuActivity2.refreshUnreadIndicator();
    }
}
