// Stand-in for androidx core ActivityCompat.requestPermissions
package k7;

import android.app.Activity;

public class d_2 {
    public static void I(Activity activity, String[] permissions, int requestCode) {
        // No entry is checked for null or empty, unlike androidx, which throws
        // IllegalArgumentException.
        activity.requestPermissions(permissions, requestCode);
    }
}
