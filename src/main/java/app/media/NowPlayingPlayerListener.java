/*
 * Keeps NowPlayingActivity's controls in step with player events received through h1.a1_2. These
 * events update the play button, the progress updater posted on the activity's main handler, the
 * title and artist text, and the total time and seek bar. At state 4 they either move to the next
 * track or call s0 and Q on mediaController. The userInitiated flag is shared with the activity:
 * it is set when state 4 takes the restart branch and cleared at the next state 3. All other
 * callbacks do nothing.
 */
package app.media;

import android.os.Handler;

import com.talsatia.whms.NowPlayingActivity;
import com.talsatia.whms.R;

import java.util.List;

public final class NowPlayingPlayerListener implements h1.a1_2 {
    public final NowPlayingActivity activity;

    public NowPlayingPlayerListener(NowPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void i(h1.z0_2 events) {
        // The activity resyncs with the player only when events.a.a reports index 1 as set; other
        // event sets are ignored here.
        if (events.a.a.get(1)) {
            activity.syncWithPlayer();
        }
    }
    @Override
    public void S(boolean isPlaying){
        SeekBarUpdater updater = activity.progressUpdater;
        activity.playButton.setImageResource(
                isPlaying ? R.drawable.ic_pause : R.drawable.ic_play);
        Handler h = activity.mainHandler;
        // Posting starts the progress updater. Removing callbacks cancels any pending run, so the
        // updater is no longer run from this handler while playback is stopped.
        if (isPlaying) {
            h.post(updater);
        } else {
            h.removeCallbacks(updater);
        }
    }
    @Override
    public void P(h1.o0_2 m) {
        if (m.g != null) {
            String t = m.g.toString();
            // The text is replaced and the marquee restarted only when the title actually changes,
            // so repeated metadata events don't reset the scroll. setSelected(true) keeps a
            // marquee TextView scrolling.
            if (!t.equals(activity.trackTitleView.getText().toString())) {
                activity.trackTitleView.setText(t);
                activity.restartTitleMarquee();
            }
            activity.trackTitleView.setSelected(true);
        }
        if (m.h != null)
            activity.artistView.setText(m.h);
    }
    @Override
    public void A(int st) {
        // 4: playback ended, 3: ready
        if (st == 4) {
            // When f() returns anything but 1, the next track plays. Otherwise s0(0L) and Q() are
            // called on the same controller with userInitiated set. Nothing happens when
            // mediaController is null.
            if (activity.mediaController != null
                    && activity.mediaController.f() != 1) {
                activity.playNext();
            } else if (activity.mediaController != null) {
                activity.mediaController.s0(0L);
                activity.userInitiated = true;
                activity.mediaController.Q();
            }
        } else if (st == 3) {
            j3.v_2 controller = activity.mediaController;
            if (controller != null) {
                long duration = controller.getDuration();
                if (duration > 0) {
                    CharSequence current = activity.totalTimeView.getText();
                    // The total time is written only while it still shows a placeholder (null,
                    // empty, "--:--" or "0:00"), so a value already shown is kept. The seek bar
                    // max still follows the new duration, cast to int.
                    boolean shouldUpdate = current == null
                            || current.length() == 0
                            || "--:--".contentEquals(current)
                            || "0:00".contentEquals(current);
                    if (shouldUpdate) {
                        activity.totalTimeView.setText(NowPlayingActivity.formatTime(duration));
                        activity.seekBar.setMax((int) duration);
                    } else {
                        int currentMax = activity.seekBar.getMax();
                        int newMax = (int) duration;
                        if (currentMax != newMax) activity.seekBar.setMax(newMax);
                    }
                    long pos = activity.mediaController.E0();
                    if (pos >= 0) {
                        activity.currentTimeView.setText(NowPlayingActivity.formatTime(pos));
                        // setProgress takes an int, so progress is set only when the position fits
                        // in one; the time text is updated either way.
                        if (pos <= Integer.MAX_VALUE) {
                            activity.seekBar.setProgress((int) pos);
                        }
                    }
                }
            }
            // The flag is consumed at the first ready state after it was set, and Q() is called
            // only if J() returns false.
            if (activity.userInitiated) {
                activity.userInitiated = false;
                if (activity.mediaController != null && !activity.mediaController.J()) {
                    activity.mediaController.Q();
                }
            }
        }
    }
    @Override
    public void g(long d) {}

    @Override public void o() {}
    @Override public void q(boolean is) {}
    @Override public void O(h1.l1_2 tl, int r) {}
    @Override public void p(h1.v0_2 ep) {}
    @Override public void D(h1.v0_2 e) {}
    @Override public void k(h1.w0_2 pr) {}
    @Override public void u(int r, boolean pFR) {}
    @Override public void G(boolean ils) {}
    @Override public void n(boolean iPlay) {}
    @Override public void a(int rm) {}
    @Override public void e(boolean sm) {}
    @Override public void N(j1.c_2 cs) {}
    @Override public void j(h1.o0_2 md) {}
    @Override public void t(h1.t1_2 ps) {}
    @Override public void I(h1.y0_2 ts) {}
    @Override public void M(h1.r1_2 vs) {}
    @Override public void s(List ml) {}
    @Override public void l(h1.m_2 at) {}
    @Override public void x(h1.f_2 cue) {}
    @Override public void w(float vol) {}
    @Override public void v(int ai, boolean pI) {}
    @Override public void L(h1.q0_2 t) {}
    @Override public void T(int r, h1.l0_2 md) {}
    @Override public void C(h1.b1_2 r, h1.b1_2 nr, int rr) {}
    @Override public void c(int rs) {}
    @Override public void m(h1.v1_2 iu) {}
    @Override public void f(int s) {}
    @Override public void d(long p) {}
    @Override public void R(int ps, boolean bl) {}
    @Override public void J(int w, int h) {}
    @Override public void B(long dB) {}
}
