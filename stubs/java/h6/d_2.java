// Stand-in for kotlin collection type (declaration only; reached only from library-internal code)
package h6;

public class d_2 {
}
