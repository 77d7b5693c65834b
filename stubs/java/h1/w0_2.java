// Stand-in for media3 common PlaybackParameters (declaration only; reached only from library-internal code)
package h1;

public class w0_2 {
}
