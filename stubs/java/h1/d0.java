// Stand-in for media3 common MediaItem.DrmConfiguration (declaration only; reached only from library-internal code)
package h1;

public class d0 {
    public d0(c0_2 builder) {
    }
}
