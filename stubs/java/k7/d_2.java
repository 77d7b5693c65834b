// Stand-in for androidx core ActivityCompat (declaration only; reached only from library-internal code)
package k7;

import android.app.Activity;
import android.content.Context;

public class d_2 {
    public static int n(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void I(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
