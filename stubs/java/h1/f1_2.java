// Stand-in for a media3 common bundleable type (declaration only; reached only from library-internal code)
package h1;

public class f1_2 {
    public Object l() {
        return null;
    }
}
