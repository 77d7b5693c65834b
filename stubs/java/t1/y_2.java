// Stand-in for media3 exoplayer MediaCodecUtil.ScoreProvider (declaration only; reached only from library-internal code)
package t1;

public interface y_2 {
    int f(Object value);
}
