// Stand-in for media3 common MediaItem.LiveConfiguration.Builder (declaration only; reached only from library-internal code)
package h1;

public class e0_2 {
}
