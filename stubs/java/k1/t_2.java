// Stand-in for a media3 common progress task (declaration only; reached only from library-internal code)
package k1;

public class t_2 {
}
