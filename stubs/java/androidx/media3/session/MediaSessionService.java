// Stand-in for media3's MediaSessionService: a plain Service whose subclass hands out its session through f().
package androidx.media3.session;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public abstract class MediaSessionService extends Service {

    /** onGetSession: the session the service built. */
    public abstract session.MediaSession f();

    /** A binding controller (j3.v_2) takes the session of f() from the binder, in process. */
    @Override
    public IBinder onBind(Intent intent) {
        // Binds for any intent; media3 returns null unless the action is its session service's.
        return new SessionBinder(f());
    }

    public static final class SessionBinder extends Binder {
        public final session.MediaSession session;

        public SessionBinder(session.MediaSession session) {
            this.session = session;
        }
    }
}
