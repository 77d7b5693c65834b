// Stand-in for media3 common MediaItem.SubtitleConfiguration.Builder (declaration only; reached only from library-internal code)
package h1;

import android.net.Uri;

public class j0_2 {
    public Uri a;
    public String b, c;
    public int d, e;
    public String f, g;
}
