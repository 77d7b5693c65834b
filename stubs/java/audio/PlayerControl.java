// Stand-in for media3 exoplayer AudioFocusManager.PlayerControl (declaration only; reached only from library-internal code)
package audio;

public class PlayerControl {
    public Player player;
}
