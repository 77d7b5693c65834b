// Stand-in for androidx WindowInsetsCompat.Impl: insets of the given WindowInsets.Type mask.
package p0;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class l1_2 {
    public final WindowInsets platform;

    public l1_2(WindowInsets platform) {
        this.platform = platform;
    }

    /** getInsets */
    public i0.b_2 f(int mask) {
        return of(platform.getInsets(mask));
    }

    /** getInsetsIgnoringVisibility */
    public i0.b_2 g(int mask) {
        return of(platform.getInsetsIgnoringVisibility(mask));
    }

    public static i0.b_2 of(Insets insets) {
        return new i0.b_2(insets.left, insets.top, insets.right, insets.bottom);
    }
}
