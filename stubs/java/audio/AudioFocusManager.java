// Stand-in for media3 exoplayer AudioFocusManager (declaration only; reached only from library-internal code)
package audio;

public class AudioFocusManager {
    public PlayerControl playerControl;
    public playback.AudioAttributes audioAttributes;

    public void setFocusState(int focusState) {
    }

    public void abandonFocus() {
    }
}
