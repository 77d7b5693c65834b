// Stand-in for appcompat ActionMenuView (declaration only; reached only from library-internal code)
package androidx.appcompat.widget;

public class ActionMenuView {
    public o.n_2 F;
    public o.k3_2 A;
}
