// Stand-in for androidx core insets protection (declaration only; reached only from library-internal code)
package s0;

public class c_2 {
    public i0.b_2 c, d;

    public void c() {
    }
}
