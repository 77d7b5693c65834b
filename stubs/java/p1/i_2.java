// Stand-in for a media3 position value (declaration only; reached only from library-internal code)
package p1;

public class i_2 {
    public int x, y;
}
