// Stand-in for media3 session MediaSessionStub.SessionTask (declaration only; reached only from library-internal code)
package j3;

public interface p3_2 {
    Object d(l2_2 sessionImpl, d2_2 controller, int sequenceNumber);
}
