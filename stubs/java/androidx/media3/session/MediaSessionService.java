// Stand-in for media3's MediaSessionService: a plain Service whose subclass hands out its session through f().
package androidx.media3.session;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class MediaSessionService extends Service {

    /** onGetSession: the session the service built. */
    public abstract session.MediaSession f();

    /** Controllers reach the session in process (session.MediaSession.sessionsById), so no binder is handed out. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
