// Stand-in for media3 exoplayer TrackInfo (declaration only; reached only from library-internal code)
package x1;

public class f_2 {
    public f_2(int rendererIndex, h1.m1_2 trackGroup, int trackIndex, i_2 parameters, int formatSupport) {
    }
}
