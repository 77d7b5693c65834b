// Stand-in for media3 common MediaItem.SubtitleConfiguration (declaration only; reached only from library-internal code)
package h1;

public class k0_2 {
    public static String n, o, p, q, r, s, t;

    public k0_2(j0_2 builder) {
    }

    public Object l() {
        return null;
    }
}
