// Stand-in for guava FutureCallback (declaration only; reached only from library-internal code)
package v5;

public interface s_2 {
    void j(Throwable throwable);

    void k(Object result);
}
