// Stand-in for media3 exoplayer TrackInfo.Factory (declaration only; reached only from library-internal code)
package x1;

public interface l_2 {
    s5.y0_2 h(int rendererIndex, h1.m1_2 trackGroup, int[] formatSupport);
}
