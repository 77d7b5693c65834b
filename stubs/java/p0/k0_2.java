// Stand-in for androidx core ViewCompat (declaration only; reached only from library-internal code)
package p0;

import android.view.View;

public class k0_2 {
    public static f_2 g(View view, f_2 payload) {
        return null;
    }
}
