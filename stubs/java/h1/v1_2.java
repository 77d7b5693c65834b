// Stand-in for media3 common VideoSize (declaration only; reached only from library-internal code)
package h1;

public class v1_2 {
}
