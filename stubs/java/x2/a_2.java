// Stand-in for a library value type (declaration only; reached only from library-internal code)
package x2;

public class a_2 {
}
