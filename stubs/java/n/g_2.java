// Stand-in for appcompat CascadingMenuPopup (declaration only; reached only from library-internal code)
package n;

import android.os.Handler;

import java.util.ArrayList;

public class g_2 {
    public Handler l;
    public ArrayList n_3;
}
