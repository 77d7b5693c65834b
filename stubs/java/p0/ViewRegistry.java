// Stand-in for the androidx ViewCompat view map (read by two dead lines only).
package p0;

import java.util.WeakHashMap;

public final class ViewRegistry {
    public static final WeakHashMap views = new WeakHashMap();
}
