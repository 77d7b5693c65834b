/*
 * Runnable that keeps the seek bar current on the main thread. Kind 8 draws a SongCache's download
 * share as secondary progress, and any other kind updates a NowPlayingActivity's position. Each
 * run reposts itself after 500 ms until its stop condition holds.
 */
package app.media;

import android.widget.SeekBar;


import com.talsatia.whms.NowPlayingActivity;

public final class SeekBarUpdater implements Runnable {
    public final int kind;
    public final Object target;

    public SeekBarUpdater(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 8: {
                // While the song cache downloads, its share of the song shows as the seek bar's
                // secondary progress; removed when the download ends.
                SongCache songCache = (SongCache) this.target;
                if (!songCache.downloading || songCache.listener == null) {
                    return;
                }
                SeekBar seekBar = songCache.listener.activity.seekBar;
                // The contentLength check avoids dividing by zero before the size is known; for
                // example, max 200000 with 1000000 of 4000000 bytes done gives 50000.
                if (songCache.contentLength > 0) {
                    seekBar.setSecondaryProgress((int) (seekBar.getMax() * songCache.bytesDone / songCache.contentLength));
                }
                SongCache.mainHandler.postDelayed(this, 500L);
                return;
            }
            default: {
                // Progress updater: position label and seek bar, again every 500 ms while playing.
                NowPlayingActivity activity = (NowPlayingActivity) this.target;
                // Dropping pending copies first keeps a single 500 ms chain, even when
                // syncWithPlayer posts this while one is already queued.
                activity.mainHandler.removeCallbacks(this);
                j3.v_2 controller = activity.mediaController;
                if (controller == null) {
                    return;
                }
                long position = controller.E0();
                activity.currentTimeView.setText(NowPlayingActivity.formatTime(position));
                // Progress is in milliseconds, the same unit that showSong and syncWithPlayer use
                // for the seek bar's max.
                activity.seekBar.setProgress((int) position);
                if (controller.J()) {
                    activity.mainHandler.postDelayed(this, 500L);
                }
                return;
            }
        }
    }
}
