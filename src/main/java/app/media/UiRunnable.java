/*
 * The kind fixes both the type that target is cast to and what the int value means. Kind 0 reports
 * an HTTP status and kind 1 a download percentage. Kind 2 removes from a tracker using value. Any
 * other kind treats value as an AudioManager focus-change code. Passing a target of the wrong type
 * for its kind fails on the cast.
 */
package app.media;

import android.media.AudioManager;
import android.widget.TextView;

// kind 决定 run() 执行哪一项任务
public final class UiRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * The constructor takes value first and kind second, which is not the order of the fields.
     */
    public UiRunnable(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
        case 0:
            ((MessageCallback) target).onMessage("HTTP " + value);
            return;
        case 1:

            {
                TextView tvProgress = ((UpdateCheckCallback)target).activity.statusText;
                // A negative value means the total size is unknown, so -1 shows the calculating
                // text instead of a percentage.
                if (value >= 0) 
                    tvProgress.setText("下载中：" + value + "%");
                else
                    tvProgress.setText("下载中，计算大小…");
            }
            return;
        case 2:

            ((tracking.EntryTracker)target).entries.remove(value);
            return;
        default:

            {

                audio.FocusChangeListener audioFocusListener = (audio.FocusChangeListener) target;

                audio.AudioFocusManager audioFocusManager = audioFocusListener.manager;
                
                final int focusChange = value;

                // The cases use AudioManager focus constants, and unknown codes fall to the
                // warning log.
                switch (focusChange) {

                    case AudioManager.AUDIOFOCUS_GAIN:
                    {
                        // The state is recorded first, then the player, if one is attached, gets
                        // command 1 with its current play-when-ready flag.
                        audioFocusManager.setFocusState(1);
                        audio.PlayerControl control = audioFocusManager.playerControl;
                        if (control != null) {
                            audio.Player player = control.player;
                            player.applyFocusCommand(1, player.getPlayWhenReady(), 1);
                        }
                        return;
                    }

                    case AudioManager.AUDIOFOCUS_LOSS:
                    {
                        audio.PlayerControl control = audioFocusManager.playerControl;
                        if (control != null) {
                            audio.Player player = control.player;
                            boolean playWhenReady = player.getPlayWhenReady();
                            // On a permanent loss the third argument is 2 if playback was
                            // requested and 1 otherwise. Focus is then abandoned, with no
                            // setFocusState call in this branch.
                            player.applyFocusCommand(-1, playWhenReady, playWhenReady ? 2 : 1);
                        }
                        audioFocusManager.abandonFocus();
                        return;
                    }

                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    {
                        playback.AudioAttributes attributes = audioFocusManager.audioAttributes;
                        // Without attributes, or when contentType is not 1, a duck request only
                        // records state 3 and sends no player command. Otherwise control falls
                        // through to the transient-loss handling.
                        if (attributes == null || attributes.contentType != 1) {
                            audioFocusManager.setFocusState(3);
                            return;
                        }
                    }
                    // contentType 为 1 时按短暂失去焦点处理

                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    {
                        audio.PlayerControl control = audioFocusManager.playerControl;
                        if (control != null) {
                            audio.Player player = control.player;
                            boolean playWhenReady = player.getPlayWhenReady();
                            // A transient loss sends command 0 with the same 2 or 1 choice as a
                            // full loss, then records state 2 instead of abandoning focus.
                            player.applyFocusCommand(0, playWhenReady, playWhenReady ? 2 : 1);
                        }
                        audioFocusManager.setFocusState(2);
                        return;
                    }

                    default:

                        logging.Logs.warn(focusChange, "Unknown focus change type: ", "AudioFocusManager");
                        return;
                }
            }

        }
    }
}
