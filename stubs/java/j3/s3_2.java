// Stand-in for media3 session MediaUtils (declaration only; reached only from library-internal code)
package j3;

import playback.PlayerWrapper;

public class s3_2 {
    public static boolean a(g4_2 first, g4_2 second) {
        return false;
    }

    public static void f(PlayerWrapper player, e2_2 mediaItems) {
    }
}
