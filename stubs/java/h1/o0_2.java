// Stand-in for media3's MediaMetadata: title (g) and artist (h).
package h1;

public final class o0_2 {
    public static final o0_2 O = new o0_2(null, null);

    public final CharSequence g;
    public final CharSequence h;

    public o0_2(CharSequence title, CharSequence artist) {
        this.g = title;
        this.h = artist;
    }
}
