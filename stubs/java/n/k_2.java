// Stand-in for appcompat MenuBuilder.Callback (declaration only; reached only from library-internal code)
package n;

import android.view.MenuItem;

public interface k_2 {
    boolean o(m_2 menu, MenuItem item);

    void p(m_2 menu);
}
