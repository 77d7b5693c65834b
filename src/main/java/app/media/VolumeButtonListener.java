/*
 * Volume button handler: type 0 lowers the music stream by one step and any other type raises it.
 * The seek bar and the volume text are then synced to the new level.
 */
package app.media;

import android.media.AudioManager;
import android.view.View;

import com.talsatia.whms.VolumeActivity;

public final class VolumeButtonListener implements View.OnClickListener {
    public final VolumeActivity activity;
    public final int type;

    public VolumeButtonListener(VolumeActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        if (type == 0) {
            // Flag 0 passes no flags, so the system volume panel isn't requested.
            activity.audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER,
                    0
            );
        } else {
            activity.audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE,
                    0
            );
        }
        // The volume is read back rather than computed, because adjustment stops at the stream's
        // limits; raising at the maximum leaves the same value.
        int newVolume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        activity.volumeSeekBar.setProgress(newVolume);
        activity.updateVolumeText(newVolume);
    }
}
