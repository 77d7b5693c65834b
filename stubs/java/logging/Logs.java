// Stand-in for media3 common Log (declaration only; reached only from library-internal code)
package logging;

import android.util.Log;

public class Logs {
    public static void warn(int value, String message, String tag) {
        Log.w(tag, message + value);
    }
}
