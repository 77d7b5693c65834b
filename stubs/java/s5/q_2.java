// Stand-in for guava CollectPreconditions (declaration only; reached only from library-internal code)
package s5;

public class q_2 {
    public static int c(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
