// Stand-in for media3 common MediaItem.LiveConfiguration (declaration only; reached only from library-internal code)
package h1;

import android.os.Bundle;

public class f0_2 {
    public f0_2(e0_2 builder) {
    }

    public static f0_2 i(Bundle bundle) {
        return null;
    }
}
