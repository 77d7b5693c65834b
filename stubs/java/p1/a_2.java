// Stand-in for a media3 parent type (declaration only; reached only from library-internal code)
package p1;

public class a_2 {
}
