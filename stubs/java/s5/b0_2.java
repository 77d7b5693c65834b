// Stand-in for guava ImmutableCollection.Builder (declaration only; reached only from library-internal code)
package s5;

public class b0_2 {
    public static int d(int oldCapacity, int minCapacity) {
        return Math.max(oldCapacity * 2, minCapacity);
    }
}
