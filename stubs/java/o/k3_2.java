// Stand-in for appcompat Toolbar menu callback (declaration only; reached only from library-internal code)
package o;

import androidx.appcompat.widget.Toolbar;

public class k3_2 implements n_2 {
    public Toolbar g;

    public void p(n.m_2 menu) {
    }
}
