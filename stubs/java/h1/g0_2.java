// Stand-in for media3 common MediaItem.LocalConfiguration (declaration only; reached only from library-internal code)
package h1;

import android.net.Uri;

import java.util.List;

public class g0_2 {
    public g0_2(Uri uri, String mimeType, d0 drmConfiguration, Object adsConfiguration, List streamKeys, String customCacheKey, s5.y0_2 subtitleConfigurations, long imageDurationMs) {
    }
}
