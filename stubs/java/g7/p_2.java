// Stand-in for androidx AlertDialog.Builder: c() creates a framework AlertDialog from the params in h.
package g7;

import android.app.AlertDialog;
import android.content.Context;

public final class p_2 {
    public final i.c_2 h;

    public p_2(Context context) {
        h = new i.c_2(context);
    }

    /** Title d, message f, positive button g with listener h, negative button i, dismiss listener j. */
    public AlertDialog c() {
        // No negative-button listener is passed, unlike androidx's builder, so that button only
        // dismisses.
        return new AlertDialog.Builder(h.a)
                .setTitle(h.d)
                .setMessage(h.f)
                .setPositiveButton(h.g, h.h)
                .setNegativeButton(h.i, null)
                .setOnDismissListener(h.j)
                .create();
    }
}
