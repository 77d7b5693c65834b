// Stand-in for media3 session MediaItemsWithStartPosition (declaration only; reached only from library-internal code)
package playback;

public class MediaItemList {
}
