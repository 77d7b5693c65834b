// Stand-in for media3's MediaSession: keeps the service's player and registers itself under its id "" in the process's sessions.
package session;

import android.app.PendingIntent;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import playback.ServicePlayer;

public class MediaSession {
    public static final Object lock = new Object();
    public static final Map<String, MediaSession> sessionsById = new HashMap<>();

    public final ServicePlayer player;
    public final PendingIntent sessionActivity;
    public final Impl impl = new Impl();

    public MediaSession(Context context, ServicePlayer player, PendingIntent sessionActivity,
                        com.google.common.collect.ImmutableList customLayout, callbacks.SessionCallback callback, Object bitmapLoader) {
        this.player = player;
        this.sessionActivity = sessionActivity;
        synchronized (lock) {
            // A session built again under the same id (a service created anew) replaces the old entry.
            sessionsById.put("", this);
        }
    }

    /** The session internals; release() marks the session gone (the service releases the player itself). */
    public static final class Impl {
        public boolean released;

        public void release() {
            released = true;
        }
    }
}
