// Stand-in for media3's PendingIntent check used by MediaSession.Builder.setSessionActivity.
package session;

import android.app.PendingIntent;

public final class PendingIntentHelper {
    public static boolean isActivity(PendingIntent pendingIntent) {
        return pendingIntent.isActivity();
    }
}
