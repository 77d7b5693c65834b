// Stand-in for androidx WindowInsetsCompat: wraps the platform WindowInsets.
package p0;

import android.view.WindowInsets;

public final class o1_2 {
    public final WindowInsets platform;
    public final l1_2 a;

    public o1_2(WindowInsets platform) {
        this.platform = platform;
        a = new l1_2(platform);
    }
}
