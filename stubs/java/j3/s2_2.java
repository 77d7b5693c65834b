// Stand-in for media3 session controller task (declaration only; reached only from library-internal code)
package j3;

public interface s2_2 {
    void g(d2_2 controller);
}
