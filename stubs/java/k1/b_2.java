// Stand-in for media3 common Log and BundleCollectionUtil (declaration only; reached only from library-internal code)
package k1;

import android.util.Log;

import java.util.List;

public class b_2 {
    public static s5.h0_2 s(List bundles, com.google.common.base.Function fromBundle) {
        return null;
    }

    public static void p(String tag, String message) {
        Log.w(tag, message);
    }

    public static void q(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void E(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
