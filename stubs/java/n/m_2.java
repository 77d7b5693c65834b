// Stand-in for appcompat MenuBuilder (declaration only; reached only from library-internal code)
package n;

public class m_2 {
    public m_2 k() {
        return this;
    }

    public void c(boolean closeAllMenus) {
    }
}
