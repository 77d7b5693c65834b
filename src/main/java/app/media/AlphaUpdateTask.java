/*
 * Restores the full opacity of the now-playing album art for a SongCache. Which way it does this
 * depends on the constructor: the two-argument form (mode 0) sets the alpha before and after
 * loading the cover for url, and the four-argument form (mode 1) sets it only while url still
 * names the current song.
 */
package app.media;

import java.io.File;

public final class AlphaUpdateTask implements Runnable {

    public final int mode;

    public final SongCache songCache;

    public final String url;

    public AlphaUpdateTask(SongCache songCache, String url, long total, File file) {
        this.mode = 1;
        this.songCache = songCache;
        this.url = url;
    }

    @Override
    public final void run() {
        // Mode 0 comes from the two-argument constructor; mode 1, handled by the default branch,
        // comes from the four-argument one.
        switch (this.mode) {
            case 0: {
                SongCache songCache = this.songCache;
                NowPlayingCallback ref = songCache.listener;
                if (ref != null) {
                    ref.activity.albumArtView.setAlpha(1.0f);
                    NowPlayingCallback current = songCache.listener;
                    songCache.loadCover(this.url);
                    current.activity.albumArtView.setAlpha(1.0f);
                }
                return;
            }
            default: {
                SongCache songCache = this.songCache;
                // A task for an earlier song finds currentSongId changed and leaves the image alone.
                if (songCache.listener != null) {
                    String currentSongId = songCache.currentSongId;
                    if (this.url.equals(currentSongId)) {
                        songCache.listener.activity.albumArtView.setAlpha(1.0f);
                        songCache.listener.activity.albumArtView.setAlpha(1.0f);
                    }
                }
                return;
            }
        }
    }

    public AlphaUpdateTask(SongCache songCache, String url) {
        this.mode = 0;
        this.songCache = songCache;
        this.url = url;
    }
}
