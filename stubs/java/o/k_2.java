// Stand-in for appcompat ActionMenuPresenter (declaration only; reached only from library-internal code)
package o;

public class k_2 {
    public n.y_2 k;
    public n.m_2 i;
}
