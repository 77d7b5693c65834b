// Stand-in for media3 common TrackGroup (declaration only; reached only from library-internal code)
package h1;

import android.os.Bundle;

public class m1_2 {
    public int g;

    public static m1_2 f(Bundle bundle) {
        return null;
    }
}
