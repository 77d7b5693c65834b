// Stand-in for media3 exoplayer ExoPlayerImpl (declaration only; reached only from library-internal code)
package audio;

public class Player {
    public void applyFocusCommand(int playerCommand, boolean playWhenReady, int reason) {
    }

    public boolean getPlayWhenReady() {
        // Always false here; ExoPlayer reports its current play-when-ready flag.
        return false;
    }
}
