// Stand-in for media3 session SessionToken implementation (declaration only; reached only from library-internal code)
package j3;

public class TokenImpl {
    public int a() {
        return 0;
    }

    public String k() {
        return null;
    }
}
