/*
 * Exercises the three library screens, local music, downloads and favourites, through their views.
 * Local music reads from an in-process content provider registered under the "media" authority.
 * That provider filters rows by the app's numeric selection terms and sorts by the column named in
 * the sort order. Downloads are written into DownloadManager's directory and index before the
 * screen opens. Favourites are added and checked through TestServer calls made with a logged-in
 * token. setUp resets the static list cache and the singletons so each test starts from a new
 * process state, and helpers read row texts, drag across rows and check the next started activity.
 */
package com.talsatia.whms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.*;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.*;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.media.*;
import java.io.*;
import java.util.*;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /** MediaStore stand-in in plain Java (no native SQLite): applies the app's "col op number AND ..." selection and sort. */
    public static final class Media extends ContentProvider {
        /**
         * Column order of every stored row; query and matches find values by looking names up
         * here, so add must write its values in this same order.
         */
        static final List<String> COLS = Arrays.asList("_id", "title", "artist", "_data", "duration", "is_music");
        final List<Object[]> rows = new ArrayList<>();

        /**
         * The Uri and selection arguments are ignored. Rows are kept when every selection term
         * holds, sorted ascending on the string form of the sort column, then projected onto the
         * requested columns. A null selection or sort order would throw, so callers must pass
         * both. Sorting on text puts a null title as "null" and orders numbers as text, e.g. 10000
         * before 9999.
         */
        @Override public Cursor query(Uri u, String[] p, String sel, String[] a, String order) {
            List<Object[]> out = new ArrayList<>();
            for (Object[] r : rows) if (matches(r, sel)) out.add(r);
            // Only the word before the first space is used, so any ASC or DESC that follows has no
            // effect.
            int c = COLS.indexOf(order.split(" ")[0]);
            out.sort(Comparator.comparing(r -> String.valueOf(r[c])));
            MatrixCursor cursor = new MatrixCursor(p);
            for (Object[] r : out) {
                Object[] v = new Object[p.length];
                // Values are copied by column name, so the cursor's columns follow the caller's
                // projection order, not COLS.
                for (int i = 0; i < p.length; i++) v[i] = r[COLS.indexOf(p[i])];
                cursor.addRow(v);
            }
            return cursor;
        }
        /**
         * Each term must be exactly three space-separated tokens: a column holding a Number, an
         * operator and an integer literal, with terms joined by " AND ". An operator other than
         * the six listed makes the term false. For example, "duration >= 10000" rejects a 9999 row
         * and keeps a 10000 row, since d is -1 and 0 respectively.
         */
        static boolean matches(Object[] r, String sel) {
            for (String term : sel.split(" AND ")) {
                String[] t = term.trim().split(" ");
                // d is the sign of row value minus literal, computed on longs, so each operator
                // reduces to a comparison of d with zero.
                int d = Long.compare(((Number) r[COLS.indexOf(t[0])]).longValue(), Long.parseLong(t[2]));
                boolean ok = t[1].equals("!=") ? d != 0 : t[1].equals(">=") ? d >= 0 : t[1].equals(">") ? d > 0
                        : t[1].equals("=") ? d == 0 : t[1].equals("<") ? d < 0 : t[1].equals("<=") && d <= 0;
                if (!ok) return false;
            }
            return true;
        }
        void add(String title, String artist, String path, long ms, int music) {
            // Ids are 1-based and follow insertion order; rows is left open so a test can clear it
            // between screen opens.
            rows.add(new Object[] {rows.size() + 1L, title, artist, path, ms, music});
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static final java.nio.charset.Charset UTF8 = java.nio.charset.StandardCharsets.UTF_8;
    /**
     * The app's login session preferences; tests clear or fill them to decide whether a user is
     * logged in.
     */
    private SharedPreferences session;

    @Before
    public void setUp() {
        TestServer.get();
        session = RuntimeEnvironment.getApplication().getSharedPreferences("wh_user_session", 0);
        // A fresh process: no kept local list, the singletons are made again.
        app.media.LocalMusicCache.songs = null;
        DownloadManager.instance = null;
        FavoritesStore.instance = null;
    }

    private static <T extends Activity> T open(Class<T> type) {
        // setup() drives the activity through resume, so by the time it returns the screen has run
        // its loading code.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static List<String> rows(ViewGroup list) {
        return column(list, R.id.tv_song_title);
    }

    /**
     * Reads the TextView with the given id from each attached child. A RecyclerView only has
     * children for laid-out rows, so this reflects what is on screen rather than the whole
     * adapter. A row lacking that id throws NullPointerException.
     */
    private static List<String> column(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A horizontal drag across a row, as a finger does it. */
    private static void swipe(RecyclerView list, int row) {
        View root = list.getRootView();
        // The root is measured and laid out at 480 by 800 so rows have real bounds; without layout
        // getTop and getBottom are zero and the touch would not land on the row.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        View child = list.getChildAt(row);
        // Vertical middle of the row in the list's coordinates, less any scroll, so all four
        // events stay on that row.
        float y = (child.getTop() + child.getBottom()) / 2f - list.getScrollY();
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The finger moves from x 20 to 420 across four events 50 ms apart, with the big jump
        // between the two MOVE events.
        float[] xs = {20, 60, 400, 420};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + 50L * i, actions[i], xs[i], y, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
        // Drains work posted by the gesture, such as a confirmation dialog or a removal.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(Activity a, Class<?> type) {
        // Consumes the next recorded start and fails unless it targets type; the intent is
        // returned so callers can check its extras.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    // ---- local music ----

    private static Media media() {
        // Each call registers a new Media instance with no rows for the "media" authority.
        return Robolectric.setupContentProvider(Media.class, "media");
    }

    private static void grantAudio() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
    }

    @Test
    public void localMusicListsLongMusicRowsByTitleAndTapOpensPlayer() {
        grantAudio();
        Media m = media();
        // The rows cover each rule: Short is under the length limit, Ring is not music, and a null
        // or empty title and a null or empty path are all dropped, leaving Alpha, Beta and Zeta in
        // title order.
        m.add("Zeta", "Z", "/music/z.mp3", 200000, 1);
        // Alpha lasts exactly 10000 ms and is kept while Short at 9999 ms is dropped, so the lower
        // bound includes 10000.
        m.add("Alpha", null, "/music/a.mp3", 10000, 1);
        m.add("Beta", "", "/music/b.mp3", 60000, 1);
        m.add("Short", "S", "/music/s.mp3", 9999, 1);
        m.add("Ring", "R", "/music/r.mp3", 60000, 0);
        m.add(null, "N", "/music/n.mp3", 60000, 1);
        m.add("", "N", "/music/e.mp3", 60000, 1);
        m.add("NoPath", "P", null, 60000, 1);
        m.add("EmptyPath", "P", "", 60000, 1);
        LocalMusicActivity a = open(LocalMusicActivity.class);
        assertEquals(Arrays.asList("Alpha", "Beta", "Zeta"), rows(a.trackList));
        assertEquals("共 3 首", a.trackCountView.getText().toString());
        // A null or empty artist is shown as <unknown>.
        assertEquals(Arrays.asList("<unknown>", "<unknown>", "Z"), column(a.trackList, R.id.tv_song_artist));
        // Zeta's 200000 ms is 200 s, shown as 3:20.
        assertEquals("3:20", column(a.trackList, R.id.tv_song_duration).get(2));
        assertFalse(shown(a, R.id.tv_empty));

        // The third row is Zeta; its path travels in the Song's album field, and the list sent
        // holds only the three shown songs with the tapped position 2.
        a.trackList.getChildAt(2).performClick();
        Intent intent = started(a, NowPlayingActivity.class);
        assertEquals("/music/z.mp3", ((Song) intent.getSerializableExtra("extra_song")).album);
        assertEquals(3, ((ArrayList<?>) intent.getSerializableExtra("extra_song_list")).size());
        assertEquals(2, intent.getIntExtra("extra_position", -1));
    }

    @Test
    public void localMusicReusesKeptListForFiveMinutesThenQueriesAgain() {
        grantAudio();
        Media m = media();
        m.add("Alpha", "A", "/music/a.mp3", 60000, 1);
        open(LocalMusicActivity.class);
        // With the provider emptied, the second open still lists Alpha, so it used the kept list
        // instead of querying.
        m.rows.clear();
        LocalMusicActivity again = open(LocalMusicActivity.class);
        assertEquals(Arrays.asList("Alpha"), rows(again.trackList));

        // Moving the load time back 300001 ms, one past five minutes, expires the kept list, so
        // the next open queries the now empty provider.
        app.media.LocalMusicCache.loadedAt -= 300001L;
        LocalMusicActivity later = open(LocalMusicActivity.class);
        assertTrue(shown(later, R.id.tv_empty));
        assertEquals(View.GONE, later.trackList.getVisibility());
        assertEquals("共 0 首", later.trackCountView.getText().toString());
    }

    @Test
    public void localMusicWithoutPermissionAsksThenGrantLoadsAndRefusalWarns() {
        // No permission is granted here, so opening the screen must ask for READ_MEDIA_AUDIO and
        // list nothing yet.
        media().add("Alpha", "A", "/music/a.mp3", 60000, 1);
        LocalMusicActivity a = open(LocalMusicActivity.class);
        assertEquals(0, a.trackList.getChildCount());
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_MEDIA_AUDIO}, asked.requestedPermissions);
        // A grant delivered to the callback loads the list in the same activity without any toast.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList("Alpha"), rows(a.trackList));
        assertNull(ShadowToast.getLatestToast());

        // The grant went only to the callback, not to the application, so a new screen asks again.
        LocalMusicActivity refused = open(LocalMusicActivity.class);
        asked = shadowOf(refused).getLastRequestedPermission();
        refused.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(shown(refused, R.id.tv_empty));
        assertEquals(View.GONE, refused.trackList.getVisibility());
        assertEquals("⚠ 需要存储权限才能扫描本地音乐", ShadowToast.getTextOfLatestToast());
    }

    // ---- downloads ----

    private static File download(String mid, String title, String fileName, String content) throws IOException {
        // A null content leaves no file and an empty one leaves a zero-length file; either way the
        // song is recorded in the download index, which lets tests set up existing, empty and
        // missing files.
        DownloadManager dm = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        File file = new File(dm.downloadDir, fileName);
        if (content != null) {
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(content.getBytes(UTF8));
            }
        }
        // Recorded under the given mid with fileName as its file.
        dm.recordDownload(new FavoriteSong(mid, 0L, title, "Singer", "", 0, null, "netease"), fileName);
        return file;
    }

    @Test
    public void downloadsListExistingNonEmptyFilesAndTapPlays() throws Exception {
        // Three entries are recorded, but only the one whose file exists and has bytes is listed.
        download("1", "Kept", "kept.mp3", "ID3 audio");
        download("2", "Empty", "empty.mp3", "");
        download("3", "Gone", "gone.mp3", null);
        DownloadedMusicActivity a = open(DownloadedMusicActivity.class);
        assertEquals(Arrays.asList("Kept"), rows(a.recyclerView));
        assertEquals("共 1 首", a.trackCountView.getText().toString());
        assertFalse(shown(a, R.id.tv_empty));

        a.recyclerView.getChildAt(0).performClick();
        Intent intent = started(a, NowPlayingActivity.class);
        assertEquals("Kept", ((Song) intent.getSerializableExtra("extra_song")).title);
        assertEquals(1, ((ArrayList<?>) intent.getSerializableExtra("extra_song_list")).size());
        assertEquals(0, intent.getIntExtra("extra_position", -1));
    }

    @Test
    public void swipingDownloadAsksThenCancelKeepsAndConfirmDeletesFileAndEntry() throws Exception {
        File one = download("1", "One", "one.mp3", "audio 1");
        File two = download("2", "Two", "two.mp3", "audio 2");
        DownloadedMusicActivity a = open(DownloadedMusicActivity.class);
        DownloadManager dm = a.downloadStore;

        // Swiping the first row opens a confirmation naming that song; cancelling must leave both
        // the file and both rows in place.
        swipe(a.recyclerView, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除「One」吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(one.exists());
        assertEquals(Arrays.asList("One", "Two"), rows(a.recyclerView));

        swipe(a.recyclerView, 0);
        // The assignment inside assertNotSame runs after the old dialog is read, so this checks
        // the second swipe built a new dialog and keeps it for the clicks below.
        assertNotSame(dialog, dialog = ShadowAlertDialog.getLatestAlertDialog());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(one.exists());
        // The index file is read back as JSON to confirm the entry itself is gone, not just the
        // row.
        JSONArray index = new JSONArray(DownloadManager.readFile(dm.indexFile));
        assertEquals(1, index.length());
        assertEquals("two.mp3", index.getJSONObject(0).getString("file"));
        assertEquals(Arrays.asList("Two"), rows(a.recyclerView));
        assertEquals("共 1 首", a.trackCountView.getText().toString());
        assertEquals("ℹ 已删除", ShadowToast.getTextOfLatestToast());

        // Deleting the last download switches the screen to its empty state.
        swipe(a.recyclerView, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(two.exists());
        assertTrue(shown(a, R.id.tv_empty));
        assertEquals(View.GONE, a.recyclerView.getVisibility());
    }

    // ---- favourites ----

    private static void addFavorite(String token, String songId, String name) throws Exception {
        // Adds straight on the server under the given token, without going through the app. The
        // duration of 185 s is what the list shows as 3:05. Any code other than 0 fails the test.
        JSONObject body = new JSONObject().put("song_id", songId).put("song_name", name).put("artist", "Singer")
                .put("album", "Album").put("duration", 185).put("pic_id", "p" + songId).put("source", "netease");
        assertEquals(0, TestServer.call("favorite/add", token, body).getInt("code"));
    }

    private static List<String> serverFavorites(String token) throws Exception {
        // Song ids in the order the server lists them for the token.
        JSONArray data = TestServer.call("favorite/list", token, null).getJSONArray("data");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) ids.add(data.getJSONObject(i).getString("song_id"));
        return ids;
    }

    private static FavoriteActivity openFavorites() {
        FavoriteActivity a = open(FavoriteActivity.class);
        // The screen is handed back only once its progress bar is GONE, so callers see the
        // finished load.
        TestServer.waitFor(() -> a.progressBar.getVisibility() == View.GONE);
        return a;
    }

    @Test
    public void favoritesLoggedOutAskToLogIn() {
        // Clearing the session removes the token, so the screen shows the login prompt and no
        // list.
        session.edit().clear().commit();
        FavoriteActivity a = open(FavoriteActivity.class);
        assertEquals("请先登录后查看收藏", a.emptyText.getText().toString());
        assertTrue(a.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.recyclerView.getVisibility());
        assertEquals(View.GONE, a.progressBar.getVisibility());
    }

    @Test
    public void favoritesLoadFromServerIntoStoreAndTapPlaysWithList() throws Exception {
        String token = TestServer.logIn();
        addFavorite(token, "s1", "First");
        addFavorite(token, "s2", "Second");
        FavoriteActivity a = openFavorites();
        assertEquals(Arrays.asList("First", "Second"), rows(a.recyclerView));
        assertEquals("2 首收藏", a.trackCountView.getText().toString());
        assertEquals("3:05", column(a.recyclerView, R.id.tv_song_duration).get(0));
        // Kept in the local store, so a fresh store reads it back.
        FavoritesStore.instance = null;
        // The keys come back as s1, s2, so the store keeps the server's order across a reload.
        assertEquals(Arrays.asList("s1", "s2"), new ArrayList<>(FavoritesStore.getInstance(a).favorites.keySet()));

        // Network favourites travel under different extra keys from local songs, with the full
        // list and the tapped index 1.
        a.recyclerView.getChildAt(1).performClick();
        Intent intent = started(a, NowPlayingActivity.class);
        assertEquals("s2", ((FavoriteSong) intent.getSerializableExtra("extra_network_song")).mid);
        assertEquals(2, ((ArrayList<?>) intent.getSerializableExtra("extra_network_song_list")).size());
        assertEquals(1, intent.getIntExtra("extra_position", -1));
    }

    @Test
    public void favoritesOfOneUserAreNotListedForAnotherWhoSeesEmptyState() throws Exception {
        // The first user's favourite is loaded into the store. A second logIn() then gives a
        // different user, whose screen must show the empty state and clear the store.
        addFavorite(TestServer.logIn(), "s1", "Theirs");
        openFavorites();
        TestServer.logIn();
        FavoriteActivity a = openFavorites();
        assertTrue(a.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.recyclerView.getVisibility());
        assertEquals("暂无收藏", a.emptyText.getText().toString());
        assertEquals("ℹ 暂无收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(a.favoriteStore.favorites.isEmpty());
    }

    @Test
    public void longPressAndSwipeRemoveFavoriteOnServerAndFromList() throws Exception {
        String token = TestServer.logIn();
        addFavorite(token, "s1", "First");
        addFavorite(token, "s2", "Second");
        FavoriteActivity a = openFavorites();

        // The removal answer arrives asynchronously, so the wait is on the adapter's size before
        // the rows are read.
        a.recyclerView.getChildAt(0).performLongClick();
        TestServer.waitFor(() -> a.adapter.songs.size() == 1);
        assertEquals(Arrays.asList("Second"), rows(a.recyclerView));
        assertEquals("1 首收藏", a.trackCountView.getText().toString());
        assertEquals("✔ 已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("s2"), serverFavorites(token));

        // Here the swipe removes the last favourite with no confirmation dialog, unlike downloads,
        // and the screen falls back to its empty state.
        swipe(a.recyclerView, 0);
        TestServer.waitFor(() -> a.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.recyclerView.getVisibility());
        assertEquals(Arrays.asList(), serverFavorites(token));
        assertTrue(a.favoriteStore.favorites.isEmpty());
    }

    @Test
    public void removalRefusedByServerShowsToastAndKeepsFavorite() throws Exception {
        String token = TestServer.logIn();
        addFavorite(token, "s1", "First");
        FavoriteActivity a = openFavorites();
        // The favourite is removed on the server behind the app's back, so the app's own removal
        // is refused. The row and the store entry must survive, and the server's message appears
        // in the toast.
        TestServer.call("favorite/remove", token, new JSONObject().put("song_id", "s1"));

        a.recyclerView.getChildAt(0).performLongClick();
        TestServer.waitFor(() -> "✖ 取消收藏失败: 该歌曲不在收藏中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("First"), rows(a.recyclerView));
        assertTrue(a.favoriteStore.favorites.containsKey("s1"));
    }

    @Test
    public void listFailureShowsToastAndStoredFavorites() throws Exception {
        // Seeds the local store with one favourite whose interval of 61 s shows as 1:01.
        RuntimeEnvironment.getApplication().getSharedPreferences("wh_favorites", 0).edit().putString("favorites_json",
                new JSONArray().put(new JSONObject().put("mid", "k1").put("title", "Kept").put("interval", 61)).toString()).commit();
        // A token the server does not know makes the list request fail, so the screen shows the
        // failure toast and falls back to the seeded favourite.
        session.edit().putString("user_id", "999").putString("username", "ghost").putString("token", "unknown").commit();
        FavoriteActivity a = openFavorites();
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("✖ 加载失败: 请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Kept"), rows(a.recyclerView));
        assertEquals("1 首收藏", a.trackCountView.getText().toString());
        assertEquals("1:01", column(a.recyclerView, R.id.tv_song_duration).get(0));
    }
}
