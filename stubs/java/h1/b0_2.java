// Stand-in for media3 common MediaItem.ClippingProperties (declaration only; reached only from library-internal code)
package h1;

public class b0_2 {
    public b0_2(z_2 builder) {
    }
}
