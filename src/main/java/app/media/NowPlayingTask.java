/*
 * Runnable for NowPlayingActivity whose mode picks one of two jobs: 0 sizes the track title to
 * fit, and any other value connects the media controller. The title check uses the view's current
 * width, so it only gives a real result after layout. The controller path stores the controller
 * from listenerSet, attaches the activity's player listener, and then handles the activity's own
 * intent.
 */
package app.media;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talsatia.whms.NowPlayingActivity;

public final class NowPlayingTask implements Runnable {
    public final int mode;
    public final NowPlayingActivity activity;

    public NowPlayingTask(NowPlayingActivity nowPlayingActivity, int mode) {
        this.mode = mode;
        this.activity = nowPlayingActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                fitTitleWidth();
                return;
            default:
                connectController();
                return;
        }
    }

    private void fitTitleWidth() {
                TextView textView = this.activity.trackTitleView;
                if (textView != null) {
                    float measureText = textView.getPaint().measureText(this.activity.trackTitleView.getText().toString());
                    int width = this.activity.trackTitleView.getWidth();
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.activity.trackTitleView.getLayoutParams();
                    // A width of 0 means the view is not laid out yet, so the title is centred.
                    // E.g. text measuring 300 px in a 400 px view is centred, while 500 px fills
                    // the parent and is aligned to the start.
                    if (width <= 0 || measureText <= ((float) width)) {
                        layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                        this.activity.trackTitleView.setGravity(Gravity.CENTER);
                    } else {
                        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        this.activity.trackTitleView.setGravity(Gravity.START);
                    }
                    // The params are set again so the new width takes effect.
                    this.activity.trackTitleView.setLayoutParams(layoutParams);
                }
    }

    private void connectController() {
                NowPlayingActivity nowPlayingActivity = this.activity;
                try {
                    nowPlayingActivity.mediaController = (j3.v_2) nowPlayingActivity.listenerSet.get();
                    j3.v_2 controller = this.activity.mediaController;
                    NowPlayingActivity nowPlayingActivity2 = this.activity;
                    // handleIntent runs only after the controller is stored and the listener
                    // attached, and is skipped if either step throws.
                    controller.C(nowPlayingActivity2.playerListener);
                    this.activity.handleIntent(nowPlayingActivity2.getIntent());
                } catch (Exception e) {
                    // Failures are only logged, and the screen is left without a working
                    // controller.
                    e.printStackTrace();
                }
            }
}
