// Stand-in for media3 common PlaybackException (declaration only; reached only from library-internal code)
package h1;

public class v0_2 {
}
