// Stand-in for media3 common Player.Commands (declaration only; reached only from library-internal code)
package h1;

public class y0_2 {
}
