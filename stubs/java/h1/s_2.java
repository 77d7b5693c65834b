// Stand-in for media3 common Format.Builder (declaration only; reached only from library-internal code)
package h1;

import java.util.List;

public class s_2 {
    public String a, b, d, i, k, l;
    public s5.h0_2 c;
    public int e, f, g, h, m, q, r, t, w, y, z, A, B, C, D, F, G, H;
    public List n;
    public q0_2 j;
    public o_2 o;
    public long p;
    public float s, u;
    public byte[] v;
    public k_2 x;
}
