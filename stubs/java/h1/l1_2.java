// Stand-in for media3 common Timeline (declaration only; reached only from library-internal code)
package h1;

public class l1_2 {
}
