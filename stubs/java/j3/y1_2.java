// Stand-in for androidx core ContentInfo helper (declaration only; reached only from library-internal code)
package j3;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public class y1_2 {
    public static Object h(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void t(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void s(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void r(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }
}
