// Stand-in for media3 common MediaItem.RequestMetadata (declaration only; reached only from library-internal code)
package h1;

public class h0_2 {
    public static h0_2 j;
}
