/*
 * Handles a song chosen in the favorites list by opening NowPlayingActivity with three Intent
 * extras: the chosen song, a list of all favorites and the clicked position.
 */
package app.media;

import android.content.Intent;

import com.talsatia.whms.FavoriteActivity;
import com.talsatia.whms.NowPlayingActivity;

import java.util.ArrayList;

public final class FavoriteItemClickListener implements OnSongSelectedListener{
    public final FavoriteActivity activity;

    public FavoriteItemClickListener(FavoriteActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSongSelected(FavoriteSong song, int position) {
        Intent intent = new Intent(activity, NowPlayingActivity.class);
        intent.putExtra("extra_network_song", song);
        // The store's values are copied into a new list, so later changes to the favorites don't
        // alter the list passed to the player.
        java.util.List<FavoriteSong> allSongs = new ArrayList<>(activity.favoriteStore.favorites.values());
        ArrayList<FavoriteSong> songList = new ArrayList<>(allSongs);
        intent.putExtra("extra_network_song_list", songList);
        intent.putExtra("extra_position", position);
        activity.startActivity(intent);
    }
}
