// Stand-in for media3's MediaController: reaches PlaybackService's session in process (session.MediaSession.sessionsById) and drives its player.
package j3;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import playback.ServicePlayer;
import session.MediaSession;

public class v_2 {
    /** The application looper's handler. */
    public final Handler k = new Handler(Looper.getMainLooper());
    /** The connected session. */
    public final Object j;
    public final ServicePlayer player;
    public final ArrayList<h1.a1_2> listeners = new ArrayList<>();

    public v_2(MediaSession session) {
        this.j = session;
        this.player = session.player;
    }

    /**
     * MediaController.Builder.buildAsync: the future holds a controller of the session registered under id "",
     * or fails when no PlaybackService has built one.
     */
    public static Future<v_2> buildAsync(Context context) {
        MediaSession session;
        synchronized (MediaSession.lock) {
            session = MediaSession.sessionsById.get("");
        }
        if (session == null) {
            return CompletableFuture.failedFuture(new IllegalStateException("PlaybackService has no session"));
        }
        return CompletableFuture.completedFuture(new v_2(session));
    }

    /** addListener */
    public void C(h1.a1_2 listener) {
        listeners.add(listener);
        player.addListener(listener);
    }

    /** isPlaying */
    public boolean J() {
        return player.isPlaying();
    }

    /** pause */
    public void e() {
        player.pause();
    }

    /** play */
    public void Q() {
        player.play();
    }

    /** seekTo(ms) */
    public void s0(long positionMs) {
        player.seekTo(positionMs);
    }

    /** getCurrentPosition */
    public long E0() {
        return player.getCurrentPosition();
    }

    /** getRepeatMode: REPEAT_MODE_OFF; nothing sets another mode. */
    public int f() {
        return 0;
    }

    public long getDuration() {
        return player.getDuration();
    }

    public void setMediaItem(Uri uri, CharSequence title, CharSequence artist, long durationHintMs) {
        player.setMediaItem(uri, title, artist, durationHintMs);
    }

    public void prepare() {
        player.prepare();
    }

    public h1.o0_2 getMediaMetadata() {
        return player.getMediaMetadata();
    }

    /** release: the controller's listeners leave the player. */
    public void H0() {
        for (h1.a1_2 listener : listeners) {
            player.removeListener(listener);
        }
        listeners.clear();
    }

    /** Connection accepted: nothing to do in process. */
    public void a() {
    }

    /** runOnApplicationLooper */
    public void P0(Runnable runnable) {
        k.post(runnable);
    }
}
