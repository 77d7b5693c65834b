// Stand-in for media3 common AudioAttributes (the service sets it on the player builder; nothing reads it)
package playback;

public class AudioAttributes {
    public int contentType;

    public AudioAttributes(int contentType, int flags, int usage, int allowedCapturePolicy, int spatializationBehavior) {
        // Only contentType is kept, while media3 keeps all five values as fields.
        this.contentType = contentType;
    }
}
