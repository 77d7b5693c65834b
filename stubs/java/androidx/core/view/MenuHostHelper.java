// Stand-in for androidx core MenuHostHelper (declaration only; reached only from library-internal code)
package androidx.core.view;

public class MenuHostHelper {
    public Object i;
}
