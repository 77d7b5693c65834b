// Stand-in for media3's default MediaSession.Callback (R8-merged, built with a kind).
package callbacks;

public final class SessionCallback {
    public final int kind;

    public SessionCallback(int kind) {
        this.kind = kind;
    }
}
