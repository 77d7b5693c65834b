// Stand-in for media3 common ListenerSet (declaration only; reached only from library-internal code)
package k1;

public class ListenerSet {
    public void f(int eventFlag, i_2 event) {
    }
}
