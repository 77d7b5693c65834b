// Stand-in for appcompat MenuItemHoverListener (declaration only; reached only from library-internal code)
package o;

import android.view.MenuItem;

public interface i2_2 {
    void e(n.m_2 menu, MenuItem item);

    void t(n.m_2 menu, n.o_2 item);
}
