// Stand-in for guava ImmediateFuture (declaration only; reached only from library-internal code)
package v5;

public class v_2 {
    public static Object h;
}
