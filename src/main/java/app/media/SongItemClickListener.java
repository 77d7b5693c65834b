/*
 * Row click handler that forwards the bound song and its position to the adapter's
 * songSelectedListener.
 */
package app.media;

import android.view.View;

public final class SongItemClickListener implements View.OnClickListener {
    public final SongAdapter adapter;
    public final FavoriteSong song;
    public final int position;

    public SongItemClickListener(SongAdapter adapter, FavoriteSong song, int position) {
        this.adapter = adapter;
        this.song = song;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one assigned after binding is still used; with no
        // listener, the click is ignored.
        if (adapter.songSelectedListener == null) {
            return;
        }
        OnSongSelectedListener callback = adapter.songSelectedListener;
        callback.onSongSelected(song, position);
    }
}
