/*
 * Player screen. onCreate binds the views and their listeners, gates startup on the agreement and
 * builds the media controller asynchronously; mediaController is null until the controller is
 * available, so every use here checks it. handleIntent picks the network or the local playlist,
 * and playNext walks whichever one isNetworkMode selects using the shared playlistIndex. A network
 * song goes from playNetworkSong through an optional search to refreshNetworkSong, which loads the
 * cover and asks for the link; SongUrlCallback then sets the item and starts the song cache.
 */
package com.talsatia.whms;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.backnav.CallbackTask;
import app.backnav.MultiDispatchAdapter;
import app.media.DownloadClickListener;
import app.media.FavoriteSong;
import app.media.FavoritesStore;
import app.media.MessageCallback;
import app.media.MusicApi;
import app.media.NowPlayingCallback;
import app.media.NowPlayingPlayerListener;
import app.media.NowPlayingTask;
import app.media.PlayerControlListener;
import app.media.SeekBarListener;
import app.media.SeekBarUpdater;
import app.media.Song;
import app.media.SongCache;
import app.media.SongResultHandler;
import app.media.StartupInfoCollector;

import base.BaseActivity;

import callbacks.ResponseHandler;

import compat.InsetsCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import ui.UiUtils;

/**
 * 播放页（启动页）
 */
public class NowPlayingActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to tell the agreement result apart from others.
     */
    private static final int REQUEST_AGREEMENT = 1;

    /** The controller future; NowPlayingTask 1 takes the controller from it. */
    public Future listenerSet;
    public j3.v_2 mediaController;
    public final NowPlayingPlayerListener playerListener = new NowPlayingPlayerListener(this);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kind 0 selects SeekBarUpdater's position branch; this single instance is what syncWithPlayer
     * posts and onDestroy removes.
     */
    public final SeekBarUpdater progressUpdater = new SeekBarUpdater(0, this);

    public ImageButton playButton;
    public TextView trackTitleView;
    public TextView artistView;
    public TextView currentTimeView;
    public TextView totalTimeView;
    public SeekBar seekBar;
    public ImageView albumArtView;

    public boolean userInitiated = false;
    public boolean isNetworkMode = false;
    public FavoriteSong currentNetworkSong;
    public ArrayList networkPlaylist = new ArrayList();
    public ArrayList localPlaylist = new ArrayList();
    /**
     * Index into networkPlaylist or localPlaylist, whichever isNetworkMode selects; handleIntent
     * resets it and playNext wraps it.
     */
    public int playlistIndex = 0;
    /**
     * Compared with a song's mid in loadCoverForNetworkSong to skip a reload; playLocalSong clears
     * it so the next network song's cover is not skipped.
     */
    public String loadedMid;
    /** The song whose missing pic id was searched for once. */
    private String coverSearchedMid;
    private SongCache songCache;
    private ImageButton favoriteButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.enableEdgeToEdge(this);
        setContentView(R.layout.activity_now_playing);
        InsetsCompat.setOnApplyWindowInsetsListener(findViewById(R.id.now_playing_root), new MultiDispatchAdapter(4, this));

        albumArtView = findViewById(R.id.iv_album_art);
        trackTitleView = findViewById(R.id.tv_track_title);
        artistView = findViewById(R.id.tv_artist);
        seekBar = findViewById(R.id.seek_progress);
        currentTimeView = findViewById(R.id.tv_current_time);
        totalTimeView = findViewById(R.id.tv_total_time);
        playButton = findViewById(R.id.btn_play_pause);
        favoriteButton = findViewById(R.id.btn_favorite);

        findViewById(R.id.btn_menu).setOnClickListener(new PlayerControlListener(this, 0));
        favoriteButton.setOnClickListener(new PlayerControlListener(this, 1));
        playButton.setOnClickListener(new PlayerControlListener(this, 2));
        findViewById(R.id.btn_prev).setOnClickListener(new PlayerControlListener(this, 3));
        findViewById(R.id.btn_next).setOnClickListener(new PlayerControlListener(this, 4));
        findViewById(R.id.btn_volume).setOnClickListener(new PlayerControlListener(this, 5));
        findViewById(R.id.btn_download).setOnClickListener(new DownloadClickListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 0));
        updateFavoriteIcon();

        songCache = new SongCache(this);

        // The controller binds PlaybackService; once it has connected, NowPlayingTask 1 adds the listener and handles the intent.
        CompletableFuture<j3.v_2> controllerFuture = j3.v_2.buildAsync(this, new ComponentName(this, PlaybackService.class));
        listenerSet = controllerFuture;
        // Runs on the main thread whether the future succeeded or failed. The lambda ignores both
        // arguments, and listenerSet is assigned first so the task can read the controller from
        // it.
        controllerFuture.whenCompleteAsync((controller, error) -> new NowPlayingTask(this, 1).run(), getMainExecutor());

        // Only a fresh start runs the agreement check and the startup tasks; an activity recreated
        // with saved state skips both.
        if (savedInstanceState == null) {
            if (getSharedPreferences("wh_user_prefs", MODE_PRIVATE).getBoolean("is_agreement_accepted", false)) {
                runStartupTasks();
            } else {
                // Startup waits for the agreement screen; onActivityResult runs it on RESULT_OK
                // and finishes this activity on any other result.
                startActivityForResult(new Intent(this, AgreementActivity.class), REQUEST_AGREEMENT);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AGREEMENT) {
            if (resultCode == RESULT_OK) {
                runStartupTasks();
            } else {
                finish();
            }
        }
    }

    /** 启动上报与版本检测 */
    private void runStartupTasks() {
        new Thread(new StartupInfoCollector(this)).start();
        new Thread(new CallbackTask(new ResponseHandler(this), new NowPlayingCallback(this, 0), 18)).start();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so later reads of getIntent see this intent; without a controller,
        // the intent is left for NowPlayingTask 1 to handle.
        setIntent(intent);
        if (mediaController != null) {
            handleIntent(intent);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the 500 ms progress chain before the controller is released and cleared.
        mainHandler.removeCallbacks(progressUpdater);
        if (mediaController != null) {
            mediaController.H0();
            mediaController = null;
        }
        super.onDestroy();
    }

    public void handleIntent(Intent intent) {
        FavoriteSong networkSong = (FavoriteSong) intent.getSerializableExtra("extra_network_song");
        Song song = (Song) intent.getSerializableExtra("extra_song");
        int position = intent.getIntExtra("extra_position", 0);
        // A network song takes precedence when both extras are present; with neither,
        // syncWithPlayer shows whatever the player already holds.
        if (networkSong != null) {
            ArrayList list = (ArrayList) intent.getSerializableExtra("extra_network_song_list");
            // A missing or empty list becomes a one-song list of the extra, so playNext has at
            // least that song to step through.
            networkPlaylist = list != null && !list.isEmpty() ? list : new ArrayList();
            if (networkPlaylist.isEmpty()) {
                networkPlaylist.add(networkSong);
            }
            // An out-of-range position falls back to 0: with 3 songs, position 5 gives index 0.
            // The extra song is what plays either way.
            playlistIndex = position >= 0 && position < networkPlaylist.size() ? position : 0;
            userInitiated = true;
            playNetworkSong(networkSong);
        } else if (song != null) {
            ArrayList list = (ArrayList) intent.getSerializableExtra("extra_song_list");
            localPlaylist = list != null && !list.isEmpty() ? list : new ArrayList();
            if (localPlaylist.isEmpty()) {
                localPlaylist.add(song);
            }
            playlistIndex = position >= 0 && position < localPlaylist.size() ? position : 0;
            userInitiated = true;
            playLocalSong(song);
        } else {
            syncWithPlayer();
        }
    }

    /** Shows a new song's title, artist and times before its item is set. */
    private void showSong(String title, String artist, long durationMs) {
        trackTitleView.setText(title);
        restartTitleMarquee();
        trackTitleView.setSelected(true);
        artistView.setText(artist);
        updateFavoriteIcon();
        currentTimeView.setText(formatTime(0));
        // A duration of 0 or less shows --:-- and leaves the seek bar's previous max in place.
        totalTimeView.setText(durationMs > 0 ? formatTime(durationMs) : "--:--");
        if (durationMs > 0) {
            seekBar.setMax((int) durationMs);
        }
        seekBar.setProgress(0);
        // Clears the previous song's cache share, which SeekBarUpdater kind 8 draws as secondary
        // progress.
        seekBar.setSecondaryProgress(0);
        seekBar.setAlpha(1.0f);
    }

    public void playNetworkSong(FavoriteSong song) {
        currentNetworkSong = song;
        isNetworkMode = true;
        // Network durations are in seconds: 215 becomes 215000 ms, shown as 3:35.
        showSong(song.title, song.artist, song.duration * 1000L);
        if (song.mid == null || song.mid.isEmpty()) {
            // Without an id no link can be had: a search by title and artist finds it first.
            MusicApi.searchSongs(song.title + " " + song.artist, new SongResultHandler(this, song, 0));
            return;
        }
        refreshNetworkSong(song);
    }

    /** Continues a network song (after its search, if any): playlist entry, cover, link and playback. */
    public void refreshNetworkSong(FavoriteSong song) {
        // Writes the possibly searched song back into the playlist, so coming round to it again
        // keeps its mid; this is skipped in local mode or when the index is out of range.
        if (isNetworkMode && playlistIndex < networkPlaylist.size()) {
            networkPlaylist.set(playlistIndex, song);
        }
        // Reassigned because the caller may pass a different object than the one playNetworkSong
        // stored, and SongUrlCallback compares by reference with this field.
        currentNetworkSong = song;
        loadCoverForNetworkSong(song);
        MusicApi.fetchSongUrl(song, new SongUrlCallback(song));
    }

    /** The link of a network song: onFailure carries the URL, onMessage the error text. */
    private final class SongUrlCallback implements MessageCallback {
        private final FavoriteSong song;

        SongUrlCallback(FavoriteSong song) {
            this.song = song;
        }

        @Override
        public void onMessage(String message) {
            ui.Toasts.showError(NowPlayingActivity.this, message);
        }

        @Override
        public void onFailure(String url) {
            // A link that arrives after the user moved on is dropped.
            if (song != currentNetworkSong || mediaController == null) {
                return;
            }
            // The item gets the duration in milliseconds, and after prepare the cache is started
            // with the same link.
            mediaController.setMediaItem(Uri.parse(url), song.title, song.artist, song.duration * 1000L);
            mediaController.prepare();
            songCache.start(song.mid, url, new NowPlayingCallback(NowPlayingActivity.this, 0));
        }
    }

    public void playLocalSong(Song song) {
        isNetworkMode = false;
        currentNetworkSong = null;
        showSong(song.title, song.artist, song.duration);
        // Local songs always show the default cover.
        albumArtView.setImageResource(R.drawable.default_cover);
        loadedMid = null;
        if (mediaController != null) {
            // song.album is used as the file path and song.duration as milliseconds; without a
            // controller, only the labels change.
            mediaController.setMediaItem(Uri.fromFile(new File(song.album)), song.title, song.artist, song.duration);
            mediaController.prepare();
        }
    }

    public void playNext() {
        ArrayList list = isNetworkMode ? networkPlaylist : localPlaylist;
        if (list.isEmpty()) {
            return;
        }
        if (mediaController != null) {
            mediaController.e();
        }
        userInitiated = true;
        // Wraps around: at index 2 of 3 songs, the next index is 0.
        playlistIndex = (playlistIndex + 1) % list.size();
        if (isNetworkMode) {
            playNetworkSong((FavoriteSong) list.get(playlistIndex));
        } else {
            playLocalSong((Song) list.get(playlistIndex));
        }
    }

    /** Shows the player's item, play state, duration and position (new item, or a player already playing). */
    public void syncWithPlayer() {
        j3.v_2 controller = mediaController;
        if (controller == null) {
            return;
        }
        playerListener.P(controller.getMediaMetadata());
        // The playing flag is read once from J(), so the button icon and the progress chain below
        // agree.
        boolean playing = controller.J();
        playButton.setImageResource(playing ? R.drawable.ic_pause : R.drawable.ic_play);
        long duration = controller.getDuration();
        // An unknown duration of 0 or less keeps the current total label and seek bar max.
        if (duration > 0) {
            totalTimeView.setText(formatTime(duration));
            seekBar.setMax((int) duration);
        }
        long position = controller.E0();
        currentTimeView.setText(formatTime(position));
        seekBar.setProgress((int) position);
        if (playing) {
            // Starts the progress chain only while playing; SeekBarUpdater drops pending copies,
            // so posting again does not double it.
            mainHandler.post(progressUpdater);
        }
    }

    public void restartTitleMarquee() {
        trackTitleView.setSelected(false);
        trackTitleView.post(new NowPlayingTask(this, 0));
    }

    public void updateFavoriteIcon() {
        // Only a network song can show as a favorite, looked up by mid in the same map that
        // ResponseHandler adds to and removes from.
        boolean favorite = currentNetworkSong != null
                && FavoritesStore.getInstance(this).favorites.containsKey(currentNetworkSong.mid);
        favoriteButton.setImageResource(favorite ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
    }

    public void loadCoverForNetworkSong(FavoriteSong song) {
        // A cover already loaded for this mid is not fetched again; a null mid never matches here.
        if (song.mid != null && song.mid.equals(loadedMid)) {
            return;
        }
        // coverSearchedMid limits this to one search per mid. If the search still yields no pic
        // id, the second call falls through to the direct cover fetch, and a null mid goes
        // straight to the fetch.
        if ((song.picId == null || song.picId.isEmpty()) && song.mid != null && !song.mid.equals(coverSearchedMid)) {
            // A song without a pic id gets one search; SongResultHandler 1 comes back here with the merged song.
            coverSearchedMid = song.mid;
            MusicApi.searchSongs(song.title + " " + song.artist, new SongResultHandler(this, song, 1));
            return;
        }
        // Both the search path and the download path report to SongResultHandler kind 1.
        MusicApi.fetchFromUrl(MusicApi.buildCoverUrl(song, song.mid), new SongResultHandler(this, song, 1));
    }

    /** A failed cover (null) shows the default cover. */
    public static void applyCoverBitmap(NowPlayingActivity activity, Bitmap bitmap) {
        if (bitmap == null) {
            activity.albumArtView.setImageResource(R.drawable.default_cover);
        }
    }

    /** 毫秒转 m:ss */
    public static String formatTime(long ms) {
        // Truncates to whole seconds and does not wrap minutes: 59999 gives 0:59 and 3725000 gives
        // 62:05.
        long seconds = ms / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
