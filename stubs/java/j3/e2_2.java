// Stand-in for media3 session MediaSession.MediaItemsWithStartPosition (declaration only; reached only from library-internal code)
package j3;

public class e2_2 {
}
