// Stand-in for media3 exoplayer AudioFocusManager.AudioFocusListener (declaration only; reached only from library-internal code)
package audio;

public class FocusChangeListener {
    public AudioFocusManager manager;
}
