// Stand-in for androidx ContextCompat.checkSelfPermission.
package compat;

import android.content.Context;

public final class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        // Passed straight to the context; androidx answers POST_NOTIFICATIONS below API 33 from
        // whether notifications are enabled.
        return context.checkSelfPermission(permission);
    }
}
