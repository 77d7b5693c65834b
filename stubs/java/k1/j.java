// Stand-in for media3 common ListenerSet.IterationFinishedEvent (declaration only; reached only from library-internal code)
package k1;

public interface j {
    void c(Object listener, h1.q_2 flags);
}
