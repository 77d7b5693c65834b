// Stand-in for media3's MediaController: binds the session service it is built for, takes its session from the binder of onBind and drives its player.
package j3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.media3.session.MediaSessionService;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

import playback.ServicePlayer;
import session.MediaSession;

public class v_2 {
    /** The application looper's handler. */
    public final Handler k = new Handler(Looper.getMainLooper());
    /** The connected session. */
    public final Object j;
    public final ServicePlayer player;
    public final ArrayList<h1.a1_2> listeners = new ArrayList<>();
    public final Context context;
    public final ServiceConnection connection;

    public v_2(MediaSession session, Context context, ServiceConnection connection) {
        this.j = session;
        this.player = session.player;
        this.context = context;
        this.connection = connection;
    }

    /**
     * MediaController.Builder(context, token of service).buildAsync: binds the service (BIND_AUTO_CREATE); the future
     * completes with a controller of the session that the service's onBind hands over.
     */
    public static CompletableFuture<v_2> buildAsync(final Context context, ComponentName service) {
        final CompletableFuture<v_2> future = new CompletableFuture<>();
        context.bindService(new Intent().setComponent(service), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                future.complete(new v_2(((MediaSessionService.SessionBinder) binder).session, context, this));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        return future;
    }

    /** addListener */
    public void C(h1.a1_2 listener) {
        // No thread is checked in these calls, unlike MediaController, which throws
        // IllegalStateException when called off its application looper.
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

    /** release: the controller's listeners leave the player and the service is unbound. */
    public void H0() {
        for (h1.a1_2 listener : listeners) {
            player.removeListener(listener);
        }
        listeners.clear();
        context.unbindService(connection);
    }

    /** Connection accepted: nothing to do in process. */
    public void a() {
    }

    /** runOnApplicationLooper */
    public void P0(Runnable runnable) {
        k.post(runnable);
    }
}
