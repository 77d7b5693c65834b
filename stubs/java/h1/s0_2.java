// Stand-in for media3 common MimeTypes (declaration only; reached only from library-internal code)
package h1;

public class s0_2 {
    public static String h(String mimeType) {
        return mimeType;
    }
}
