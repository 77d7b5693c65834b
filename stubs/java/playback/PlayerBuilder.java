// Stand-in for media3's ExoPlayer.Builder: the settings PlaybackService writes before building its player.
package playback;

import android.content.Context;

public final class PlayerBuilder {
    public final Context context;
    public boolean built;
    public AudioAttributes audioAttributes;
    public boolean handleAudioFocus;
    public boolean handleAudioBecomingNoisy;

    public PlayerBuilder(Context context) {
        this.context = context;
    }
}
