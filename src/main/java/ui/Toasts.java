/*
 * Every helper goes through showCustom, which shows a system toast made of the icon, a space and
 * the message; error toasts are long, and info and success toasts are short.
 */
package ui;

import android.content.Context;
import android.widget.Toast;

/** Toast messages with a leading icon; duration 0 is short, 1 is long. */
public final class Toasts {

    public static void showCustom(Context ctx, CharSequence msg, int duration, String colour, String icon) {
        // Any duration other than 1 falls back to short.
        Toast.makeText(ctx, icon + " " + msg, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showError(Context ctx, CharSequence msg) {
        showCustom(ctx, msg, 1, "#C62828", "✖");
    }

    public static void showInfo(Context ctx, CharSequence msg) {
        showCustom(ctx, msg, 0, "#1565C0", "ℹ");
    }

    public static void showSuccess(Context ctx, CharSequence msg) {
        showCustom(ctx, msg, 0, "#2E7D32", "✔");
    }
}
