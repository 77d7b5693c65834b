/*
 * Serves the local music screen in two roles. As a result callback it receives the storage
 * permission outcome and either loads tracks or shows the empty state with a warning toast. As a
 * song listener it opens now-playing for the tapped song.
 */
package app.media;

import android.content.Intent;

import com.talsatia.whms.LocalMusicActivity;
import com.talsatia.whms.NowPlayingActivity;

import java.util.ArrayList;

public final class LocalMusicCallbacks implements result.ResultCallback, SongSelectListener {
    public final LocalMusicActivity activity;

    public LocalMusicCallbacks(LocalMusicActivity act) {
        this.activity = act;
    }

    @Override
    public void onResult(Object result) {
        // The result is cast straight to Boolean as the permission grant flag.
        boolean granted = (Boolean) result;
        LocalMusicActivity act = activity;
        if (granted) {
            act.loadTracks();
        } else {
            act.showEmptyState();
            ui.Toasts.showCustom(act, "需要存储权限才能扫描本地音乐", 1, "#E65100", "⚠");
        }
    }
    @Override
    public void playSong(Song song, int index) {
        LocalMusicActivity act = activity;
        Intent intent = new Intent(act, NowPlayingActivity.class);
        intent.putExtra("extra_song", song);
        // The list is a copy of the adapter's current items, and Song is Serializable, so the
        // whole list can travel as one intent extra alongside the start index.
        ArrayList<Song> list = new ArrayList<Song>(act.trackAdapter.items);
        intent.putExtra("extra_song_list", list);
        intent.putExtra("extra_position", index);
        act.startActivity(intent);
    }
}
