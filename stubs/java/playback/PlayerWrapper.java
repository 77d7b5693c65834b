// Stand-in for media3 session PlayerWrapper (declaration only; reached only from library-internal code)
package playback;

import android.view.Surface;

public class PlayerWrapper {
    public int getPlaybackState() {
        // Always 0, which is none of Player's states 1 to 4; media3 forwards the wrapped player's
        // state.
        return 0;
    }

    public boolean isCommandAvailable(int command) {
        return false;
    }

    public void prepare() {
    }

    public void seekToDefaultPosition() {
    }

    public void play() {
    }

    public void m(Surface surface) {
    }

    public void e() {
    }
}
