// Stand-in for appcompat SubMenuBuilder (declaration only; reached only from library-internal code)
package n;

public class f0_2 extends m_2 {
    public m_2 F;
    public Object G;
}
