// Stand-in for appcompat MenuPresenter.Callback (declaration only; reached only from library-internal code)
package n;

public interface y_2 {
    void c(m_2 menu, boolean allMenusAreClosing);

    boolean l(m_2 subMenu);
}
