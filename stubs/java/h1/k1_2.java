// Stand-in for media3 common Timeline.Window (declaration only; reached only from library-internal code)
package h1;

public class k1_2 {
    public static String z, A, B, C, D, E, F, G, H, I, J, K, L;
    public static Object x;
    public boolean q;

    public void i(Object uid, l0_2 mediaItem, long presentationStartTimeMs, long windowStartTimeMs, long elapsedRealtimeEpochOffsetMs, boolean isSeekable, boolean isDynamic, f0_2 liveConfiguration, long defaultPositionUs, long durationUs, int firstPeriodIndex, int lastPeriodIndex, long positionInFirstPeriodUs) {
    }
}
