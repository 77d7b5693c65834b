// Stand-in for appcompat Toolbar (declaration only; reached only from library-internal code)
package androidx.appcompat.widget;

import androidx.core.view.MenuHostHelper;

public class Toolbar {
    public MenuHostHelper M;
}
