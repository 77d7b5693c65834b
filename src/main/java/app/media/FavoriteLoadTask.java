/*
 * Runnable that finishes a favorites load. A non-zero type only reposts a copy of itself with type
 * 0 through runOnUiThread, so it can be run from any thread. Type 0 then hides the progress
 * indicator, reloads the list and shows a notice when the loaded list is empty.
 */
package app.media;

import com.talsatia.whms.FavoriteActivity;

import java.util.ArrayList;

public final class FavoriteLoadTask implements Runnable {
    public final SongLoadCallback owner;
    public final ArrayList<FavoriteSong> songs;
    public final int type;

    public FavoriteLoadTask(SongLoadCallback owner, ArrayList<FavoriteSong> songs, int type) {
        this.type = type;
        this.owner = owner;
        this.songs = songs;
    }

    @Override
    public void run() {
        switch (type){
            case 0:
                FavoriteActivity act = owner.activity;
                act.setProgressVisible(false);
                act.loadFavorites();
                if (songs.isEmpty()) {
                    ui.Toasts.showInfo(act, "暂无收藏");
                }
                break;
            default:
                owner.activity.runOnUiThread(new FavoriteLoadTask(owner, songs,0));
        }
    }
}
