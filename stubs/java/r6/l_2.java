// Stand-in for kotlin Function1 (declaration only; reached only from library-internal code)
package r6;

public interface l_2 {
    Object b(Object value);
}
