// Stand-in for media3 extractor FlacStreamMetadata (declaration only; reached only from library-internal code)
package b2;

public class t_2 {
    public int e;
    public long j;
}
