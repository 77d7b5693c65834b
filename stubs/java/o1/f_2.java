// Stand-in for media3 offset holder (declaration only; reached only from library-internal code)
package o1;

public class f_2 {
    public int g, e;
}
