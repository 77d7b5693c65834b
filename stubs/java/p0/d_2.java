// Stand-in for androidx core ContentInfoCompat.BuilderCompatImpl (declaration only; reached only from library-internal code)
package p0;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public class d_2 implements c_2 {
    public ClipData h;
    public int i;

    @Override
    public f_2 build() {
        return null;
    }

    @Override
    public void setExtras(Bundle extras) {
    }

    @Override
    public void v(Uri linkUri) {
    }

    @Override
    public void y(int flags) {
    }
}
