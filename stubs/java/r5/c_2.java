// Stand-in for guava Function (declaration only; reached only from library-internal code)
package r5;

public interface c_2 {
    Object apply(Object input);
}
