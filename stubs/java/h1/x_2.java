// Stand-in for media3 common Label (declaration only; reached only from library-internal code)
package h1;

public class x_2 {
    public static String c;
    public static String d;

    public x_2(String language, String value) {
    }
}
