// Stand-in for guava collection consumer (declaration only; reached only from library-internal code)
package s5;

public class e0_2 {
    public void a(x2.a_2 value) {
    }
}
