// Stand-in for media3 common MediaItem.ClippingConfiguration.Builder (declaration only; reached only from library-internal code)
package h1;

public class z_2 {
}
