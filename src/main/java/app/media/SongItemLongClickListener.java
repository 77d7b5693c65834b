/*
 * Row long-press handler that removes the song from favorites, using the favorites activity
 * reached through the adapter's favoriteListener.
 */
package app.media;

import android.content.SharedPreferences;
import android.view.View;

import com.talsatia.whms.FavoriteActivity;

public final class SongItemLongClickListener implements View.OnLongClickListener {
    public final SongAdapter adapter;
    public final FavoriteSong song;

    public SongItemLongClickListener(SongAdapter adapter, FavoriteSong song, int position) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.favoriteListener == null) {
            // Returning false leaves the long press unconsumed when the adapter has no
            // favoriteListener.
            return false;
        }
        FavoriteItemClickListener l = adapter.favoriteListener;
        FavoriteActivity act = l.activity;
        if (!act.session.isLoggedIn()) {
            ui.Toasts.showError(act, "请先登录");
            return true;
        }

        String token = ((SharedPreferences) act.session.prefs).getString("token", null);
        // The removal uses the stored token and a SongLoadCallback of type 0, whose errors go to
        // app.backnav.CallbackTask.
        act.favoriteStore.removeFavorite(song.mid, token, new SongLoadCallback(act, 0));

        return true;
    }
}
