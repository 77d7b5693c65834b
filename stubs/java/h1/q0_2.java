// Stand-in for media3 common Metadata (declaration only; reached only from library-internal code)
package h1;

public class q0_2 {
}
