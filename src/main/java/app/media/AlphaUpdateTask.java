package app.media;

import java.io.File;

public final class AlphaUpdateTask implements Runnable {

    public final int mode;

    public final SongCache songCache;

    public final String url;

    /**
     * Mode 1 only restores the cover when its url is still the current one; the long and File
     * arguments are not stored.
     */
    public AlphaUpdateTask(SongCache songCache, String url, long j, File file) {
        this.mode = 1;
        this.songCache = songCache;
        this.url = url;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                SongCache songCache = this.songCache;
                PlayActivityRef ref = songCache.coverHost;
                if (ref != null) {
                    ref.activity.coverImage.setAlpha(1.0f);
                    PlayActivityRef current = songCache.coverHost;
                    songCache.loadCover(this.url);
                    current.activity.coverImage.setAlpha(1.0f);
                }
                return;
            }
            default: {
                SongCache songCache = this.songCache;
                // A task for an earlier url finds currentUrl changed and leaves the image alone.
                if (songCache.coverHost != null) {
                    String currentUrl = songCache.currentUrl;
                    if (this.url.equals(currentUrl)) {
                        songCache.coverHost.activity.coverImage.setAlpha(1.0f);
                        songCache.coverHost.activity.coverImage.setAlpha(1.0f);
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
