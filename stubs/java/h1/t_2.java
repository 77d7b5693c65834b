// Stand-in for media3 common Format (declaration only; reached only from library-internal code)
package h1;

public class t_2 {
    public static t_2 Q;
    public static String R, S, T, U, V, W, X, Y, Z, a0, b0, c0, d0, e0, f0, g0, h0, i0, j0, k0, l0, m0, n0, o0, p0, q0, r0, s0, t0, u0, v0, w0, x0;
    public String g, h, j, p, r, s;
    public int k, l, m, n, t, x, y, A, D, F, G, H, I, J, K, M, N, O;
    public q0_2 q;
    public long w;
    public float z, B;

    public t_2(s_2 builder) {
    }
}
