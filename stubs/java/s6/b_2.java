// Stand-in for kotlin Intrinsics (declaration only; reached only from library-internal code)
package s6;

import java.util.Objects;

public class b_2 {
    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
