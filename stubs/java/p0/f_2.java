// Stand-in for androidx core ContentInfoCompat (declaration only; reached only from library-internal code)
package p0;

public class f_2 {
    public f_2(e_2 compat) {
    }
}
