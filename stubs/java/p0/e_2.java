// Stand-in for androidx core ContentInfoCompat.Compat (declaration only; reached only from library-internal code)
package p0;

import android.content.ClipData;
import android.view.ContentInfo;

public interface e_2 {
    int a();

    ClipData d();

    int w();

    ContentInfo q();
}
