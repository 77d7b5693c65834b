// Stand-in for appcompat popup callback (declaration only; reached only from library-internal code)
package o;

public interface b1_2 {
    void g(int value);

    void u(int value);
}
