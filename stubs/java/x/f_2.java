// Stand-in for a library ordered entry (declaration only; reached only from library-internal code)
package x;

public class f_2 {
    public int h;
}
