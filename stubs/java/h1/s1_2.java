// Stand-in for media3 common Tracks.Group (declaration only; reached only from library-internal code)
package h1;

public class s1_2 {
    public static String l, m, n, o;

    public s1_2(m1_2 mediaTrackGroup, boolean adaptiveSupported, int[] trackSupport, boolean[] trackSelected) {
    }

    public Object l() {
        return null;
    }
}
