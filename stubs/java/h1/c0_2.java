// Stand-in for media3 common MediaItem.DrmConfiguration.Builder (declaration only; reached only from library-internal code)
package h1;

public class c0_2 {
    public Object a, b;
}
