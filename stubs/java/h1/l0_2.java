// Stand-in for media3 common MediaItem (declaration only; reached only from library-internal code)
package h1;

import android.os.Bundle;

public class l0_2 {
    public static l0_2 m;

    public l0_2(String mediaId, b0_2 clippingConfiguration, g0_2 localConfiguration, f0_2 liveConfiguration, o0_2 mediaMetadata, h0_2 requestMetadata) {
    }

    public static l0_2 f(Bundle bundle) {
        return null;
    }
}
