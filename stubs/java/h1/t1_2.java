// Stand-in for media3 common Tracks (declaration only; reached only from library-internal code)
package h1;

public class t1_2 {
}
