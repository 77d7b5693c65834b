// Stand-in for media3 session MediaSessionStub (declaration only; reached only from library-internal code)
package playback;

public class SessionStub {
    public SessionImpl session;
}
