// Stand-in for a library throw helper (declaration only; reached only from library-internal code)
package a0;

import java.util.Iterator;

public class g_2 {
    public static RuntimeException f(Iterator iterator) {
        return new RuntimeException();
    }
}
