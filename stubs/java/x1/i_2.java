// Stand-in for media3 exoplayer track selector Parameters (declaration only; reached only from library-internal code)
package x1;

public class i_2 {
}
