// Stand-in for appcompat CascadingMenuPopup.CascadingMenuInfo (declaration only; reached only from library-internal code)
package n;

public class f_2 {
    public m_2 b;
}
