// Stand-in for media3 session listener event (declaration only; reached only from library-internal code)
package j3;

public class b3_2 implements k1.i_2 {
    public b3_2(int kind) {
    }

    @Override
    public void b_4(Object listener) {
    }
}
