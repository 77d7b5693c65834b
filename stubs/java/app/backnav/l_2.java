// Stand-in for an androidx activity helper reached from MenuInvalidateRunnable kind 0 (declaration only; reached only from library-internal code)
package app.backnav;

import androidx.fragment.app.t_2;

public final class l_2 {

    public static void b(t_2 activity) {
    }

}
