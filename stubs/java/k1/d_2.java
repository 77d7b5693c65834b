// Stand-in for media3 common Consumer (declaration only; reached only from library-internal code)
package k1;

public interface d_2 {
    void accept(Object value);
}
