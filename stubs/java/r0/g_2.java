// Stand-in for androidx core InputContentInfoCompat impl (declaration only; reached only from library-internal code)
package r0;

import android.content.ClipDescription;
import android.net.Uri;

public class g_2 {
    public void y() {
    }

    public Object u() {
        return null;
    }

    public ClipDescription o() {
        return null;
    }

    public Uri v() {
        return null;
    }

    public Uri B() {
        return null;
    }
}
