// Stand-in for media3 session SessionResult (declaration only; reached only from library-internal code)
package j3;

public class h4 {
    public h4(int resultCode) {
    }
}
