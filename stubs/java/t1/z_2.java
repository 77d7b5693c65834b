// Stand-in for media3 exoplayer MediaCodecUtil (declaration only; reached only from library-internal code)
package t1;

public class z_2 {
    public static String b(h1.t_2 format) {
        return null;
    }
}
