/*
 * Drives NowPlayingActivity through its buttons and seek bar while a PlaybackService is hosted for
 * it. It covers the agreement gate, startup reports, the update notice, local and network
 * playback, favouriting, downloading and when the service stops. start() marks the agreement
 * accepted unless a test already stored a value, hosts the service once per test, and builds the
 * player with a song, its list and a position under the given extra key. screen keeps the latest
 * controller so a test can deliver a new intent to the running player. setUp clears the favourites
 * and download singletons and the active downloads, since these statics outlive each test's
 * application.
 */
package com.talsatia.whms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.SeekBar;
import app.backnav.CallbackTask;
import app.media.DownloadManager;
import app.media.FavoriteSong;
import app.media.FavoritesStore;
import app.media.NowPlayingCallback;
import app.media.Song;
import app.media.SongDownloadCallback;
import app.media.SongResultHandler;
import callbacks.ResponseHandler;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/** The player screen's jobs, driven through its buttons against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private Application app;
    /**
     * Set by the first start() in a test and reused by later ones, so every player in a test binds
     * to the same service.
     */
    private ServiceController<PlaybackService> service;
    /**
     * Controller of the most recently started player; newIntent on it reaches the running
     * activity.
     */
    private ActivityController<NowPlayingActivity> screen;

    @Before
    public void setUp() {
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        // app singletons outlive a test's application
        FavoritesStore.instance = null;
        DownloadManager.instance = null;
        // Cleared as well, since as a static collection it keeps entries from earlier tests.
        DownloadManager.activeDownloads.clear();
    }

    /** Starts the player as the launcher would (agreement accepted unless a test declined it), with a song from key's list. */
    private NowPlayingActivity start(String key, ArrayList<? extends Serializable> list, int position) {
        SharedPreferences user = prefs("wh_user_prefs");
        // The check is on presence, not value, so a test that stored false keeps it and the gate
        // is exercised.
        if (!user.contains("is_agreement_accepted")) user.edit().putBoolean("is_agreement_accepted", true).commit();
        if (service == null) service = TestServer.hostPlaybackService();
        Intent intent = new Intent(app, NowPlayingActivity.class);
        if (key != null) {
            // The list goes under key plus "_list", e.g. extra_song and extra_song_list, alongside
            // the chosen song and its position.
            intent.putExtra(key, list.get(position)).putExtra(key + "_list", list).putExtra("extra_position", position);
        }
        screen = Robolectric.buildActivity(NowPlayingActivity.class, intent).setup();
        return screen.get();
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, 0);
    }

    private static int resId(ImageView v) {
        // Resource id Robolectric recorded when the drawable was created; this is how play, pause
        // and favourite icons are told apart.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * Network song shared by several tests; the server returns a link, a cover and audio for id
     * 1860004.
     */
    private static final FavoriteSong CITY = new FavoriteSong("1860004", "City Lights", "The Night Owls", "Neon",
            "1860004", "1860004", "pic1860004", "netease");

    // ---- start ----

    @Test
    public void agreementGateStartsAgreementForResultAndItsResultDecides() {
        // With false stored, the player starts AgreementActivity for a result before counting a
        // startup.
        prefs("wh_user_prefs").edit().putBoolean("is_agreement_accepted", false).commit();
        NowPlayingActivity a = start(null, null, 0);
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AgreementActivity.class.getName(), asked.intent.getComponent().getClassName());
        // No startup is counted while the agreement is pending.
        assertEquals(0, prefs("wh_startup_logger").getInt("startup_count", 0));
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> prefs("wh_startup_logger").getInt("startup_count", 0) == 1);
        assertFalse(a.isFinishing());

        // The stored false is still present, so the second player asks again, and a cancelled
        // result finishes it.
        NowPlayingActivity declined = start(null, null, 0);
        shadowOf(declined).receiveResult(shadowOf(declined).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(declined.isFinishing());
    }

    @Test
    public void eachStartReportsOnceAndCountsUp() {
        // the server's reports from this test's device, by startup_count
        Supplier<List<Object>> counts = () -> {
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> r : TestServer.get().getStartupReports()) {
                // Reports are matched on the device id in the startup logger's preferences, so
                // reports from other tests on the same server are ignored.
                if (r.get("device_id").equals(prefs("wh_startup_logger").getString("device_id", null))) mine.add(r.get("startup_count"));
            }
            return mine;
        };
        start(null, null, 0);
        // Waiting for each report before the next start keeps the two reports in order, giving
        // counts 1 then 2.
        TestServer.waitFor(() -> counts.get().size() == 1);
        start(null, null, 0);
        TestServer.waitFor(() -> counts.get().size() == 2);
        assertEquals("[1, 2]", counts.get().toString());
        assertEquals(2, prefs("wh_startup_logger").getInt("startup_count", 0));
    }

    @Test
    public void newerVersionShowsNoticeOnceThatLeadsToUpdate() {
        StandInServer server = TestServer.get();
        // Raising the server's latest version makes the player's check find a newer one; the
        // finally block restores the earlier values for the other tests sharing the server.
        server.setLatestVersion(301, "3.0.1", "修复", false);
        try {
            NowPlayingActivity a = start(null, null, 0);
            TestServer.waitFor(() -> {
                // Each poll advances the main looper by 200 ms, so delayed UI work such as the
                // notice can run while the test waits.
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            });
            AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
            notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
            // UpdateActivity's own check marks the version notified; the player's next check shows no notice
            Robolectric.buildActivity(UpdateActivity.class, next).setup();
            TestServer.waitFor(() -> "3.0.1".equals(prefs("update_pref").getString("notified_version", null)));
            ShadowAlertDialog.reset();
            // Runs the check again with the player's own callback; after two seconds of looper
            // time no dialog may appear, since the version is now marked as notified.
            new CallbackTask(new ResponseHandler(a), new NowPlayingCallback(a, 0), 18).run();
            ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            server.setLatestVersion(300, "3.0.0", "首个版本", false);
        }
    }

    // ---- local songs ----

    private NowPlayingActivity playLocal(int position) throws Exception {
        // Each file holds three bytes, and each song declares a length of 10000 ms.
        ArrayList<Song> list = new ArrayList<>();
        for (String t : new String[] {"A", "B", "C"}) {
            File f = new File(app.getFilesDir(), t + ".mp3");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[] {1, 2, 3});
            }
            list.add(new Song("Song " + t, "Artist " + t, f.getPath(), 10000));
        }
        NowPlayingActivity a = start("extra_song", list, position);
        // Returns only once the controller exists and its J() returns true.
        TestServer.waitFor(() -> a.mediaController != null && a.mediaController.J());
        return a;
    }

    @Test
    public void localSongShowsPlaysPausesAndSeeks() throws Exception {
        NowPlayingActivity a = playLocal(1);
        assertEquals("Song B", a.trackTitleView.getText().toString());
        assertEquals("Artist B", a.artistView.getText().toString());
        // The declared 10000 ms shows as 0:10.
        assertEquals("0:10", a.totalTimeView.getText().toString());
        assertEquals(R.drawable.ic_pause, resId(a.playButton));
        // Position 1 picks B, and the hosted service's player was given that file.
        assertTrue(service.get().player.uri.getPath().endsWith("B.mp3"));

        a.findViewById(R.id.btn_play_pause).performClick();
        TestServer.waitFor(() -> !a.mediaController.J());
        assertEquals(R.drawable.ic_play, resId(a.playButton));
        a.findViewById(R.id.btn_play_pause).performClick();
        TestServer.waitFor(() -> a.mediaController.J());
        assertEquals(R.drawable.ic_pause, resId(a.playButton));

        // a drag shows the time; its release seeks
        SeekBar bar = a.seekBar;
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        // Progress is in milliseconds, so 6000 shows as 0:06 while dragging.
        bar.setProgress(6000);
        l.onProgressChanged(bar, 6000, true);
        assertEquals("0:06", a.currentTimeView.getText().toString());
        l.onStopTrackingTouch(bar);
        // After the release, the controller's E0() reports the released 6000.
        assertEquals(6000, a.mediaController.E0());
        // One second of looper time later, both the label and the bar read 7000, so playback
        // drives the bar again once the drag is over.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("0:07", a.currentTimeView.getText().toString());
        assertEquals(7000, bar.getProgress());
    }

    @Test
    public void previousRestartsOrWrapsNextWrapsAndSongEndGoesOn() throws Exception {
        NowPlayingActivity a = playLocal(0);
        // After 4000 ms of playback the song is past the restart point, so Previous restarts it
        // instead of moving on.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        a.findViewById(R.id.btn_prev).performClick(); // past 3 s: restart
        assertEquals(0, a.mediaController.E0());
        assertEquals("Song A", a.trackTitleView.getText().toString());

        a.findViewById(R.id.btn_prev).performClick(); // at the start: previous song, wrapping to the end
        TestServer.waitFor(() -> a.mediaController.J());
        assertEquals("Song C", a.trackTitleView.getText().toString());
        // Index 2 is the last of the three songs.
        assertEquals(2, a.playlistIndex);
        assertTrue(service.get().player.uri.getPath().endsWith("C.mp3"));

        a.findViewById(R.id.btn_next).performClick(); // wraps to the first
        TestServer.waitFor(() -> a.mediaController.J());
        assertEquals("Song A", a.trackTitleView.getText().toString());

        // 10500 ms runs past A's 10000 ms length, so completion moves on to B at index 1 and keeps
        // playing.
        ShadowLooper.idleMainLooper(10500, TimeUnit.MILLISECONDS); // A ends
        TestServer.waitFor(() -> a.mediaController.J());
        assertEquals("Song B", a.trackTitleView.getText().toString());
        assertEquals(1, a.playlistIndex);
        assertEquals(R.drawable.ic_pause, resId(a.playButton));
    }

    // ---- network songs ----

    @Test
    public void networkSongFetchesItsLinkPlaysShowsCoverAndCaches() {
        FavoriteSong sea = new FavoriteSong("1860005", "遥远的海", "林夕月", "海风", "1860005", "1860005", "pic1860005", "netease");
        // Starts with no song, so the network song arrives only through newIntent.
        NowPlayingActivity a = start(null, null, 0);
        // a search hit reaches the running player (singleTask) as a new intent
        Intent hit = new Intent(app, NowPlayingActivity.class).putExtra("extra_network_song", CITY)
                .putExtra("extra_network_song_list", new ArrayList<>(Arrays.asList(CITY, sea))).putExtra("extra_position", 0);
        screen.newIntent(hit);
        assertEquals("City Lights", a.trackTitleView.getText().toString());
        assertEquals("The Night Owls", a.artistView.getText().toString());
        TestServer.waitFor(() -> a.mediaController.J());
        // The link fetched for 1860004 points at the server's song file, and the service's player
        // was given it.
        assertTrue(service.get().player.uri.toString().endsWith("/files/song/1860004.mp3"));
        assertEquals("0:02", a.totalTimeView.getText().toString()); // 80 frames of 417 bytes at 128 kbit/s: 2085 ms
        TestServer.waitFor(() -> "1860004".equals(a.loadedMid));
        assertNotEquals(R.drawable.default_cover, resId(a.albumArtView));
        // Once loadedMid names the song the cover has loaded, and its bitmap is 300 pixels wide.
        assertEquals(300, ((android.graphics.drawable.BitmapDrawable) a.albumArtView.getDrawable()).getBitmap().getWidth());
        File cached = new File(app.getCacheDir(), "song_cache/1860004.tmp");
        // The cache file grows to the full song, 80 frames of 417 bytes, which is 33360 bytes.
        TestServer.waitFor(() -> cached.length() == 80 * 417);
        assertEquals(1f, a.seekBar.getAlpha(), 0f);

        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertTrue(a.mediaController.J());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the song ends at its length; the next one gets its own link
        TestServer.waitFor(() -> service.get().player.uri.toString().endsWith("/1860005.mp3") && a.mediaController.J());
        assertEquals("遥远的海", a.trackTitleView.getText().toString());
    }

    @Test
    public void unknownSongShowsNoLinkError() {
        // Id 999999 has no link on the server, so the player shows the error toast and keeps the
        // play icon.
        NowPlayingActivity a = start("extra_network_song", new ArrayList<>(Arrays.asList(new FavoriteSong("999999", "Nobody", "None", "", "999999", "999999", "x", "netease"))), 0);
        TestServer.waitFor(() -> getTextOfLatestToast() != null && getTextOfLatestToast().contains("无播放链接"));
        assertFalse(a.mediaController.J());
        assertEquals(R.drawable.ic_play, resId(a.playButton));
    }

    @Test
    public void songWithoutIdTakesFromItsSearchOnlyTheSameTrack() {
        NowPlayingActivity a = start(null, null, 0);
        FavoriteSong noId = new FavoriteSong("", "Harbour", "The Night Owls", "Neon", "", "", "", "netease");
        // another track of the same artist and album is not this song
        new SongResultHandler(a, noId, 0).onSuccess(new ArrayList<>(Arrays.asList(CITY)));
        // The only hit is a different track by the same artist and album, so the current song
        // stays the one without an id.
        assertSame(noId, a.currentNetworkSong);
        FavoriteSong harbour = new FavoriteSong("1860009", "Harbour", "The Night Owls", "Neon", "1860009", "1860009", "", "netease");
        // The hit with the same title, artist and album replaces the song that has no id.
        new SongResultHandler(a, noId, 0).onSuccess(new ArrayList<>(Arrays.asList(CITY, harbour)));
        assertSame(harbour, a.currentNetworkSong);
    }

    // ---- favourite and download ----

    @Test
    public void favoriteNeedsSessionAndTogglesOnServerAndLocally() throws Exception {
        NowPlayingActivity a = start("extra_network_song", new ArrayList<>(Arrays.asList(CITY)), 0);
        ImageView fav = a.findViewById(R.id.btn_favorite);
        // Without a session the click only shows a login prompt, and the icon stays as the border.
        a.findViewById(R.id.btn_favorite).performClick();
        assertTrue(getTextOfLatestToast().contains("请先登录后再收藏"));
        assertEquals(R.drawable.ic_favorite_border, resId(fav));

        String token = TestServer.logIn();
        // Once logged in, the same button adds the song on the server and in the local store; a
        // second click removes it from both.
        a.findViewById(R.id.btn_favorite).performClick();
        TestServer.waitFor(() -> resId(fav) == R.drawable.ic_favorite);
        assertTrue(getTextOfLatestToast().contains(a.getString(R.string.fav_added)));
        assertTrue(FavoritesStore.getInstance(a).favorites.containsKey("1860004"));
        JSONArray list = TestServer.call("favorite/list", token, null).getJSONArray("data");
        assertEquals(1, list.length());
        assertEquals("1860004", list.getJSONObject(0).getString("song_id"));

        a.findViewById(R.id.btn_favorite).performClick();
        TestServer.waitFor(() -> resId(fav) == R.drawable.ic_favorite_border);
        assertTrue(getTextOfLatestToast().contains("已取消收藏"));
        assertFalse(FavoritesStore.getInstance(a).favorites.containsKey("1860004"));
        assertEquals(0, TestServer.call("favorite/list", token, null).getJSONArray("data").length());
    }

    @Test
    public void downloadNeedsSessionStoresFileAndIndexOnce() throws Exception {
        NowPlayingActivity a = start("extra_network_song", new ArrayList<>(Arrays.asList(CITY)), 0);
        a.findViewById(R.id.btn_download).performClick();
        assertTrue(getTextOfLatestToast().contains("请先登录后再下载"));

        TestServer.logIn();
        // a failed download leaves the song free for the next try
        int closedPort;
        // Binding to port 0 picks a free port, which closes when the block ends, so connections to
        // it are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        // The failure callback is given a URL on that closed port and reports a failed download.
        // The later click must still be able to start a new download.
        new SongDownloadCallback(a, DownloadManager.getInstance(a), CITY).onFailure("http://127.0.0.1:" + closedPort + "/x.mp3");
        TestServer.waitFor(() -> getTextOfLatestToast().contains("下载失败"));
        a.findViewById(R.id.btn_download).performClick();
        assertTrue(getTextOfLatestToast().contains("开始下载"));
        // The saved file is named title, dash, artist, with .mp3 appended.
        String name = "City Lights - The Night Owls.mp3";
        TestServer.waitFor(() -> getTextOfLatestToast().contains("下载完成: " + name));
        DownloadManager dm = DownloadManager.getInstance(a);
        // The saved file holds the full 33360 bytes.
        assertEquals(80 * 417, new File(dm.downloadDir, name).length());
        assertTrue(dm.isDownloaded("1860004"));

        // A third click only reports that the song is already downloaded.
        a.findViewById(R.id.btn_download).performClick();
        assertTrue(getTextOfLatestToast().contains("该歌曲已下载"));
    }

    @Test
    public void menuAndVolumeButtonsOpenTheirScreens() {
        NowPlayingActivity a = start(null, null, 0);
        a.findViewById(R.id.btn_menu).performClick();
        assertEquals(MenuActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.btn_volume).performClick();
        assertEquals(VolumeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- service ----

    @Test
    public void serviceStopsOnTaskRemovalOnlyWhenIdleAndDestroyReleasesPlayer() throws Exception {
        NowPlayingActivity a = playLocal(0);
        PlaybackService s = service.get();
        // While the song plays, removing the task leaves the service running; after pausing, the
        // same call makes it stop itself.
        s.onTaskRemoved(null);
        assertFalse(shadowOf(s).isStoppedBySelf());
        a.findViewById(R.id.btn_play_pause).performClick();
        s.onTaskRemoved(null);
        assertTrue(shadowOf(s).isStoppedBySelf());

        a.findViewById(R.id.btn_play_pause).performClick();
        TestServer.waitFor(() -> a.mediaController.J());
        // After the service is destroyed, the controller's J() stays false even after a play
        // click, and the service's f() returns null.
        service.destroy();
        assertFalse(a.mediaController.J());
        a.findViewById(R.id.btn_play_pause).performClick();
        assertFalse(a.mediaController.J());
        assertNull(s.f());
    }
}
