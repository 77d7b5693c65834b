// Stand-in for media3 common AudioAttributes (declaration only; reached only from library-internal code)
package playback;

public class AudioAttributes {
    public int contentType;

    public AudioAttributes(int contentType, int flags, int usage, int allowedCapturePolicy, int spatializationBehavior) {
        this.contentType = contentType;
    }
}
