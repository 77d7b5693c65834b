// Stand-in for media3 exoplayer ExoPlayerImpl (declaration only; reached only from library-internal code)
package o1;

public class s_2 {
    public h1.o0_2 R;
}
