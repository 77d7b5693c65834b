/*
 * Handles an action on a list row, chosen by kind. Kind 0 asks the user to confirm deleting a
 * downloaded song; any other kind removes a favorite. The row comes from the holder's position,
 * looked up in a snapshot of the current list. DeleteConfirmListener carries out the deletion, and
 * DownloadDismissListener reloads the downloads when the dialog closes. Favorite removal goes
 * through the store with the saved token and reports back to an AppCallback.
 */
package app.media;

import android.content.SharedPreferences;

import com.talsatia.whms.DownloadedMusicActivity;
import com.talsatia.whms.FavoriteActivity;
import com.talsatia.whms.R;

import java.util.ArrayList;

import base.BaseActivity;

/** 列表项操作：下载列表弹出删除确认框；收藏列表在已登录时按歌曲 id 与 token 移除收藏。 */
public final class PositionClickHandler extends n3.u_2 {
    /**
     * 0 selects the downloads screen and anything else selects favorites; target must be the
     * matching activity type, or the cast throws.
     */
    public final int kind;
    public final BaseActivity target;

    public PositionClickHandler(BaseActivity target, int kind) {
        this.kind = kind;
        this.target = target;
        a = -1;
    }

    @Override
    public void f(n3.z0_2 holder) {
        switch (kind) {
            case 0:
                int bindingAdapterPosition = holder.b();
                DownloadedMusicActivity activity = (DownloadedMusicActivity) target;
                SongListAdapter songListAdapter = activity.adapter;
                songListAdapter.getClass();
                // A copy, so the index is checked against, and read from, one fixed list.
                ArrayList songs = new ArrayList(songListAdapter.items);
                // A stale position, for example -1, or 5 in a list of 5 songs, refreshes the list
                // instead of opening the dialog.
                if (bindingAdapterPosition < 0
                        || bindingAdapterPosition >= songs.size()) {
                    activity.loadDownloadedTracks();
                } else {
                    Song song = (Song) songs.get(bindingAdapterPosition);
                    g7.p_2 dialogBuilder = new g7.p_2(activity);
                    i.c_2 dialogParams = dialogBuilder.h;
                    dialogParams.d = dialogParams.a.getText(R.string.download_delete_title);
                    dialogParams.f =
                            activity.getString(R.string.download_delete_msg, song.title);
                    DeleteConfirmListener deleteListener =
                            new DeleteConfirmListener(activity, song);
                    dialogParams.g = dialogParams.a.getText(R.string.download_delete_confirm);
                    dialogParams.h = deleteListener;
                    dialogParams.i = dialogParams.a.getText(android.R.string.cancel);
                    // The dismiss listener runs however the dialog closes, so the list reloads
                    // after both confirm and cancel.
                    dialogParams.j = new DownloadDismissListener(activity);
                    dialogBuilder.c().show();
                }
                return;
            default:
                FavoriteActivity activity2 = (FavoriteActivity) target;
                // When logged out, an error toast is shown and the favorites are reloaded, without
                // touching the store.
                if (!activity2.session.isLoggedIn()) {
                    ui.Toasts.showError(activity2, "请先登录");
                    activity2.loadFavorites();
                } else {
                    int bindingAdapterPosition2 = holder.b();
                    FavoritesStore favoritesStore = activity2.favoriteStore;
                    favoritesStore.getClass();
                    // Row positions index into the store's values in their iteration order; an
                    // out-of-range position does nothing.
                    ArrayList favorites = new ArrayList(favoritesStore.favorites.values());
                    if (bindingAdapterPosition2 < 0
                            || bindingAdapterPosition2 >= favorites.size()) {
                        return;
                    }
                    FavoriteSong song2 = (FavoriteSong) favorites.get(bindingAdapterPosition2);
                    // The token is null when none is saved and is passed on as is.
                    String string =
                            ((SharedPreferences) activity2.session.prefs).getString("token", null);
                    activity2.favoriteStore.removeFavorite(
                            song2.mid, string, new AppCallback(22, this));
                }
        }
    }
}
