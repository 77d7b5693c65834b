// Stand-in for media3 session MediaSessionImpl (declaration only; reached only from library-internal code)
package playback;

public class SessionImpl {
    public PlayerWrapper player;
}
