// Stand-in for media3 session MediaSessionStub (declaration only; reached only from library-internal code)
package j3;

public class q3_2 {
    public static void B0(d2_2 controller, int sequenceNumber, h4 result) {
    }
}
