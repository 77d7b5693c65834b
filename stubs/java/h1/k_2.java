// Stand-in for media3 common ColorInfo (declaration only; reached only from library-internal code)
package h1;

public class k_2 {
    public static Object n;
    public static String o, p, q, r, s, t;

    public k_2(int colorSpace, int colorRange, int colorTransfer, int lumaBitdepth, int chromaBitdepth, byte[] hdrStaticInfo) {
    }
}
