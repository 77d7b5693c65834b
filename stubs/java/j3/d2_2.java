// Stand-in for media3 session MediaSession.ControllerInfo (declaration only; reached only from library-internal code)
package j3;

public class d2_2 {
}
