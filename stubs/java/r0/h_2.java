// Stand-in for androidx core InputContentInfoCompat (declaration only; reached only from library-internal code)
package r0;

public class h_2 {
    public Object h;
}
