// Stand-in for media3 common ListenerSet.Event (declaration only; reached only from library-internal code)
package k1;

public interface i_2 {
    void b_4(Object listener);
}
