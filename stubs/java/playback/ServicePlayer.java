// Stand-in for media3's ExoPlayer (the audio device): one media item, states 1 idle 2 buffering 3 ready 4 ended, a clock-driven position; decodes and outputs no audio.
package playback;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseBooleanArray;

import java.util.ArrayList;

public final class ServicePlayer {
    /** Length given to an item whose duration is not known (the device stand-in decodes nothing). */
    public static final long DEFAULT_DURATION_MS = 180000L;
    public static final long TIME_UNSET = -9223372036854775807L;

    public final PlayerBuilder builder;
    /** Listeners are told on the main looper, each call posted after the change that caused it. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList<h1.a1_2> listeners = new ArrayList<>();
    public Uri uri;
    public h1.o0_2 metadata = h1.o0_2.O;
    public long durationMs = TIME_UNSET;
    public int state = 1;
    public boolean playWhenReady;
    /** The position at positionTime (SystemClock.uptimeMillis); it advances from there while playing. */
    public long position;
    public long positionTime;
    public boolean released;
    public final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            onClockTick();
        }
    };

    public ServicePlayer(PlayerBuilder builder) {
        this.builder = builder;
    }

    public void addListener(h1.a1_2 listener) {
        if (!released && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(h1.a1_2 listener) {
        listeners.remove(listener);
    }

    /** Replaces the item; the player goes idle at position 0 until prepare(). */
    public void setMediaItem(Uri uri, CharSequence title, CharSequence artist, long durationHintMs) {
        if (released) {
            return;
        }
        boolean wasPlaying = isPlaying();
        this.uri = uri;
        this.metadata = new h1.o0_2(title, artist);
        this.durationMs = durationHintMs > 0 ? durationHintMs : DEFAULT_DURATION_MS;
        this.position = 0;
        this.positionTime = SystemClock.uptimeMillis();
        this.state = 1;
        SparseBooleanArray flags = new SparseBooleanArray();
        flags.put(1, true);
        final h1.z0_2 events = new h1.z0_2(new h1.q_2(flags));
        final h1.o0_2 itemMetadata = metadata;
        handler.removeCallbacks(endCheck);
        if (wasPlaying) {
            tellIsPlaying(false);
        }
        tell(new Event() {
            public void to(h1.a1_2 l) {
                l.i(events);
                l.P(itemMetadata);
            }
        });
    }

    /** Idle with an item: 1 -> 2 -> 3; READY is told whether or not playback starts. */
    public void prepare() {
        if (released || uri == null || state != 1) {
            return;
        }
        setState(2);
        setState(3);
        if (playWhenReady) {
            startClock();
        }
    }

    public void play() {
        if (released || playWhenReady) {
            return;
        }
        playWhenReady = true;
        if (state == 3) {
            startClock();
        }
    }

    public void pause() {
        if (released || !playWhenReady) {
            return;
        }
        boolean wasPlaying = isPlaying();
        position = getCurrentPosition();
        positionTime = SystemClock.uptimeMillis();
        playWhenReady = false;
        handler.removeCallbacks(endCheck);
        if (wasPlaying) {
            tellIsPlaying(false);
        }
    }

    public void seekTo(long positionMs) {
        if (released || uri == null) {
            return;
        }
        position = Math.max(0, Math.min(positionMs, durationMs));
        positionTime = SystemClock.uptimeMillis();
        if (state == 4) {
            // Seeking back from the end makes the item ready again.
            setState(3);
            if (playWhenReady) {
                startClock();
            }
        } else if (isPlaying()) {
            scheduleEnd();
        }
    }

    public long getCurrentPosition() {
        if (!isPlaying()) {
            return position;
        }
        return Math.min(durationMs, position + (SystemClock.uptimeMillis() - positionTime));
    }

    public long getDuration() {
        return uri == null ? TIME_UNSET : durationMs;
    }

    public int getPlaybackState() {
        return state;
    }

    public boolean isPlaying() {
        return playWhenReady && state == 3;
    }

    /** Playback counts as active while play is wanted for an item that has not ended. */
    public boolean isPlaybackActive() {
        return playWhenReady && uri != null && state != 4;
    }

    public h1.o0_2 getMediaMetadata() {
        return metadata;
    }

    public void release() {
        handler.removeCallbacks(endCheck);
        listeners.clear();
        released = true;
        playWhenReady = false;
        state = 1;
    }

    private void startClock() {
        positionTime = SystemClock.uptimeMillis();
        tellIsPlaying(true);
        scheduleEnd();
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endCheck);
        handler.postDelayed(endCheck, Math.max(0, durationMs - getCurrentPosition()));
    }

    private void onClockTick() {
        if (!isPlaying()) {
            return;
        }
        if (getCurrentPosition() < durationMs) {
            scheduleEnd();
            return;
        }
        position = durationMs;
        positionTime = SystemClock.uptimeMillis();
        setState(4);
        tellIsPlaying(false);
    }

    private void setState(final int newState) {
        state = newState;
        tell(new Event() {
            public void to(h1.a1_2 l) {
                l.A(newState);
            }
        });
    }

    private void tellIsPlaying(final boolean playing) {
        tell(new Event() {
            public void to(h1.a1_2 l) {
                l.S(playing);
            }
        });
    }

    private void tell(final Event event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (h1.a1_2 l : new ArrayList<>(listeners)) {
                    event.to(l);
                }
            }
        });
    }

    private interface Event {
        void to(h1.a1_2 listener);
    }
}
