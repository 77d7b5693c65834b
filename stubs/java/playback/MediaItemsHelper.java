// Stand-in for media3 session MediaUtils (declaration only; reached only from library-internal code)
package playback;

public class MediaItemsHelper {
    public static void setMediaItems(PlayerWrapper player, MediaItemList mediaItems) {
    }
}
