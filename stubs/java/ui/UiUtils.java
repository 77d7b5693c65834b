// Stand-in for androidx EdgeToEdge.enable / WindowCompat edge-to-edge: content under transparent system bars.
package ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;

public final class UiUtils {
    public static void enableEdgeToEdge(Activity activity) {
        enableEdgeToEdge(activity.getWindow());
    }

    public static void enableEdgeToEdge(Window window) {
        window.setDecorFitsSystemWindows(false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
