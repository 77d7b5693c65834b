// Stand-in for guava ImmutableList (declaration only; reached only from library-internal code)
package s5;

public class h0_2 {
    public static f0_2 h;

    public static y0_2 h(int size, Object[] elements) {
        return null;
    }

    public static h0_2 i(Object elements) {
        return null;
    }
}
