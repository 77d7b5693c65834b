// Stand-in for media3 exoplayer MediaCodecInfo (declaration only; reached only from library-internal code)
package t1;

public class m_2 {
    public String b;

    public boolean c(h1.t_2 format, boolean checkPerformance) {
        return false;
    }
}
