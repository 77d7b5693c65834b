// Stand-in for androidx core ContentInfoCompat.BuilderCompat (declaration only; reached only from library-internal code)
package p0;

import android.net.Uri;
import android.os.Bundle;

public interface c_2 {
    f_2 build();

    void setExtras(Bundle extras);

    void v(Uri linkUri);

    void y(int flags);
}
