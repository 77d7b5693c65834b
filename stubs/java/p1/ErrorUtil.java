// Stand-in for the androidx FileProvider error helper: throws IllegalArgumentException(prefix + value).
package p1;

public final class ErrorUtil {
    public static void fail(Object value, String prefix) {
        throw new IllegalArgumentException(prefix + value);
    }
}
