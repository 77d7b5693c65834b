// Stand-in for media3's ExoPlayer (the audio device): one media item, states 1 idle 2 buffering 3 ready 4 ended, a clock-driven position, the length read from the media as a constant-bitrate MP3; decodes and outputs no audio.
package playback;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseBooleanArray;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public final class ServicePlayer {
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
        // The builder's audio attributes, focus and noisy settings are never read, so no audio
        // focus is requested and nothing pauses on a noisy output as ExoPlayer would with those
        // set.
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
        this.durationMs = durationHintMs > 0 ? durationHintMs : TIME_UNSET;
        this.position = 0;
        this.positionTime = SystemClock.uptimeMillis();
        // A prepared player drops back to idle here, unlike ExoPlayer, which goes on to prepare
        // the new item without another prepare() call.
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

    /**
     * Idle with an item: 1 -> 2 -> 3; READY is told whether or not playback starts. An item without a length hint stays
     * BUFFERING while its length is read from the media off the main thread.
     */
    public void prepare() {
        // With no item this stays idle, while ExoPlayer prepared with an empty playlist goes to
        // ENDED (4).
        if (released || uri == null || state != 1) {
            return;
        }
        setState(2);
        if (durationMs != TIME_UNSET) {
            ready();
            return;
        }
        final Uri item = uri;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long length = readDurationMs(item);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!released && uri == item && state == 2) {
                            durationMs = length;
                            ready();
                        }
                    }
                });
            }
        }).start();
    }

    private void ready() {
        setState(3);
        if (playWhenReady) {
            startClock();
        }
    }

    /** MPEG-1 and MPEG-2 Layer III bitrates (kbit/s) by the header's bitrate index 1-14. */
    private static final int[][] BITRATES = {
            {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
            {8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};

    /**
     * The length of a constant-bitrate MP3: the media's size (file length or Content-Length) over the bitrate of the
     * first frame header in its first 64 KiB; TIME_UNSET when either can't be read.
     */
    private static long readDurationMs(Uri item) {
        try {
            URLConnection connection = new URL(item.toString()).openConnection();
            long size = connection.getContentLengthLong();
            byte[] head = new byte[65536];
            int n;
            try (InputStream in = connection.getInputStream()) {
                n = in.readNBytes(head, 0, head.length);
            }
            for (int i = 0; size > 0 && i + 2 < n; i++) {
                int b1 = head[i + 1] & 0xFF;
                int index = (head[i + 2] & 0xF0) >> 4;
                // sync word, version MPEG-1 (3), MPEG-2 (2) or 2.5 (0), layer III, a bitrate index 1-14
                if ((head[i] & 0xFF) == 0xFF && (b1 & 0xE0) == 0xE0 && (b1 & 0x18) != 0x08 && (b1 & 0x06) == 0x02
                        && index > 0 && index < 15) {
                    // Only the first frame's bitrate is used, while ExoPlayer's MP3 extractor also
                    // reads Xing or VBRI headers for variable-bitrate files.
                    return size * 8 / BITRATES[(b1 & 0x18) == 0x18 ? 0 : 1][index - 1];
                }
            }
        } catch (IOException e) {
            // unreadable media: unknown length
        }
        return TIME_UNSET;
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
        position = Math.max(0, durationMs == TIME_UNSET ? positionMs : Math.min(positionMs, durationMs));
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
        long now = position + (SystemClock.uptimeMillis() - positionTime);
        return durationMs == TIME_UNSET ? now : Math.min(durationMs, now);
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

    /** An item of unknown length plays on without an end. */
    private void scheduleEnd() {
        handler.removeCallbacks(endCheck);
        if (durationMs == TIME_UNSET) {
            return;
        }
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
