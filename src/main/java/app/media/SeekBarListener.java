/*
 * Drives two seek bars, chosen by kind. For kind 0 on the now-playing screen, a drag pauses the
 * progress updater and shows the dragged time. On release it seeks the controller and restarts the
 * updater. Other kinds set the stream volume while the user drags and refresh the volume label on
 * every change.
 */
package app.media;

import android.widget.SeekBar;

import com.talsatia.whms.NowPlayingActivity;
import com.talsatia.whms.VolumeActivity;

import base.BaseActivity;

/** 播放进度条（kind 为 0）与音量条的拖动监听。 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final BaseActivity target;

    public SeekBarListener(BaseActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only kind 0 acts here; other kinds do nothing at touch start.
     */
    private void handleStart(SeekBar bar) {
        switch (kind) {
            case 0:
                NowPlayingActivity activity = (NowPlayingActivity) target;
                // Removes pending progressUpdater runs until the drag ends.
                activity.mainHandler.removeCallbacks(activity.progressUpdater);
            default:
                return;
        }
    }

    private void handleStop(SeekBar bar) {
        switch (kind) {
            case 0:
                NowPlayingActivity activity = (NowPlayingActivity) target;
                j3.v_2 controller = activity.mediaController;
                if (controller != null) {
                    // Seeks to the bar's value, skipped when there is no controller. The updater
                    // is restarted either way.
                    controller.s0(bar.getProgress());
                }
                activity.mainHandler.post(activity.progressUpdater);
            default:
                return;
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        switch (kind) {
            case 0:
                if (fromUser) {
                    ((NowPlayingActivity) target).currentTimeView.setText(NowPlayingActivity.formatTime(progress));
                }
                return;
            default:
                VolumeActivity volumeActivity = (VolumeActivity) target;
                // Only user drags change the system volume, but the label updates for programmatic
                // changes as well.
                if (fromUser) {
                    volumeActivity.audioManager.setStreamVolume(3, progress, 0);
                }
                volumeActivity.updateVolumeText(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        handleStart(seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        handleStop(seekBar);
    }
}
