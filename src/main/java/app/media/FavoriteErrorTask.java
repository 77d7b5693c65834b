/*
 * Runnable that delivers a favorites-related error message. Type 0 does the UI work itself: it
 * hides the progress indicator, reloads the favorites list and toasts the message with a prefix.
 * Any other type hands the message back to the SongLoadCallback's showError.
 */
package app.media;

import com.talsatia.whms.FavoriteActivity;

public final class FavoriteErrorTask implements Runnable {
    public final SongLoadCallback owner;
    public final String message;
    public final int type;

    public FavoriteErrorTask(SongLoadCallback owner, String message, int type) {
        this.type = type;
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        switch (type){
            case 0:
                FavoriteActivity act = owner.activity;
                act.setProgressVisible(false);
                act.loadFavorites();
                ui.Toasts.showError(act, "加载失败: " + message);
                break;
            default:
                owner.showError(message);
                break;

        }

    }
}
