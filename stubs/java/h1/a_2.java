// Stand-in for media3 common AdPlaybackState.AdGroup (declaration only; reached only from library-internal code)
package h1;

public class a_2 {
    public static String p, q, r, s, t, u, v, w, x;

    public a_2(long timeUs, int count, int originalCount, int[] states, l0_2[] mediaItems, long[] durationsUs, long contentResumeOffsetUs, boolean isServerSideInserted) {
    }
}
