// Stand-in for media3 common Util (declaration only; reached only from library-internal code)
package k1;

import playback.PlayerWrapper;

public class w_2 {
    public static long h(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    public static void w(PlayerWrapper player) {
    }
}
