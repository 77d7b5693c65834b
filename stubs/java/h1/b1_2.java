// Stand-in for media3 common Player.PositionInfo (declaration only; reached only from library-internal code)
package h1;

public class b1_2 {
}
