// Stand-in for media3 common AdPlaybackState (declaration only; reached only from library-internal code)
package h1;

public class b_2 {
    public static b_2 l;
    public static String n, o, p, q;

    public b_2(a_2[] adGroups, long adResumePositionUs, long contentDurationUs, int removedAdGroupCount) {
    }
}
