/*
 * Opens a screen from the menu when a view is clicked. Each instance is made with the MenuActivity
 * that starts the new activity and a mode that picks the destination. One listener class serves
 * every menu entry, so the mode numbers given at construction must match the entries they are
 * attached to.
 */
package app.media;

import android.content.Intent;
import android.view.View;

import com.talsatia.whms.AboutActivity;
import com.talsatia.whms.AnnouncementsActivity;
import com.talsatia.whms.DownloadedMusicActivity;
import com.talsatia.whms.FavoriteActivity;
import com.talsatia.whms.LocalMusicActivity;
import com.talsatia.whms.LoginActivity;
import com.talsatia.whms.MenuActivity;
import com.talsatia.whms.SearchActivity;
import com.talsatia.whms.SettingsActivity;
import com.talsatia.whms.UpdateActivity;
import com.talsatia.whms.UserInfoActivity;

public final class MenuItemClickListener implements View.OnClickListener {

    public final int mode;

    public final MenuActivity activity;

    public MenuItemClickListener(MenuActivity menuActivity, int mode) {
        this.mode = mode;
        this.activity = menuActivity;
    }

    @Override
    public final void onClick(View view) {
        MenuActivity menuActivity = this.activity;
        // Modes 0 and 2 to 7 each map to one fixed activity; any other value, such as 8, opens
        // UpdateActivity through the default branch.
        switch (this.mode) {
            case 0:
                menuActivity.startActivity(new Intent(menuActivity, AnnouncementsActivity.class));
                return;
            case 1:
                // The profile entry checks the session on every click, so a user who logs in later
                // reaches UserInfoActivity without the listener being rebuilt; otherwise
                // LoginActivity opens.
                if (menuActivity.userSession.isLoggedIn()) {
                    menuActivity.startActivity(new Intent(menuActivity, UserInfoActivity.class));
                    return;
                } else {
                    menuActivity.startActivity(new Intent(menuActivity, LoginActivity.class));
                    return;
                }
            case 2:
                menuActivity.startActivity(new Intent(menuActivity, LocalMusicActivity.class));
                return;
            case 3:
                menuActivity.startActivity(new Intent(menuActivity, SearchActivity.class));
                return;
            case 4:
                menuActivity.startActivity(new Intent(menuActivity, FavoriteActivity.class));
                return;
            case 5:
                menuActivity.startActivity(new Intent(menuActivity, DownloadedMusicActivity.class));
                return;
            case 6:
                menuActivity.startActivity(new Intent(menuActivity, SettingsActivity.class));
                return;
            case 7:
                menuActivity.startActivity(new Intent(menuActivity, AboutActivity.class));
                return;
            default:
                menuActivity.startActivity(new Intent(menuActivity, UpdateActivity.class));
                return;
        }
    }
}
