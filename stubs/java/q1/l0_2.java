// Stand-in for media3 exoplayer MediaCodecAudioRenderer (declaration only; reached only from library-internal code)
package q1;

public class l0_2 {
    public o_2 L0;
}
