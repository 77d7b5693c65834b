// Stand-in for androidx OnBackPressedDispatcher: the last added enabled callback handles back.
package k3;

import java.util.ArrayList;

public final class OnBackPressedDispatcher {
    public final ArrayList<d_2> callbacks = new ArrayList<>();

    public void addCallback(d_2 callback, androidx.lifecycle.t_2 owner) {
        // The owner is ignored here, unlike androidx, which ties the callback to the owner's
        // lifecycle.
        callbacks.add(callback);
    }

    /** Runs the last enabled callback; false when none is enabled. */
    public boolean onBackPressed() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            d_2 callback = callbacks.get(i);
            if (callback.a) {
                callback.c();
                return true;
            }
        }
        return false;
    }
}
