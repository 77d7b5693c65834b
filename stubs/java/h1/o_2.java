// Stand-in for media3 common DrmInitData (declaration only; reached only from library-internal code)
package h1;

public class o_2 {
}
