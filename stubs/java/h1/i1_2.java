// Stand-in for media3 common Timeline.Period (declaration only; reached only from library-internal code)
package h1;

public class i1_2 {
    public static String n, o, p, q, r;

    public void r(Object id, Object uid, int windowIndex, long durationUs, long positionInWindowUs, b_2 adPlaybackState, boolean isPlaceholder) {
    }
}
