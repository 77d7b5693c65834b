/*
 * Serves several unrelated jobs through one class, where kind is set by the chosen constructor and
 * decides which untyped fields are filled. The session and history constructors load
 * SharedPreferences, the download constructor creates an OkHttpClient, and the four-argument
 * constructor holds the store and callback for list requests. As an OkHttp Callback, kind 14
 * parses announcements into entries and posts itself so that run() reports on the main thread.
 * Other kinds parse favourites, rebuild the FavoritesStore and pass the list to a
 * SongLoadCallback. hash() is a standalone static helper.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

import notification.NotificationFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One class, several roles; kind decides what the fields hold.
 * 0 login session (prefs wh_user_session: user_id, username, token; entries = shared listener list),
 * 13 search history (entries = LinkedHashSet of queries, prefs wh_search_history),
 * 14 announcement list callback, 15 APK download holder (handle = client, task = call),
 * 16 favourite list callback, 17 media session bitmap loader (handle = factory).
 */
public final class PasswordHasher implements Callback, Runnable {
    public static PasswordHasher instance;
    /**
     * Shared by every kind 0 instance; it holds MenuActivityRef objects that are told to refresh
     * when the session changes.
     */
    public static final ArrayList sessionListeners = new ArrayList();

    public final int kind;
    public Object prefs;
    public Object entries;
    public Object handle;
    public Object task;
    public Object store;
    public Object callback;
    public boolean flag;

    public PasswordHasher(Context context) {
        this.kind = 0;
        this.prefs = context.getApplicationContext().getSharedPreferences("wh_user_session", Context.MODE_PRIVATE);
        this.entries = sessionListeners;
    }

    public PasswordHasher(Context context, int kind) {
        this.kind = kind;
        // Only the application context is kept: the history singleton outlives the screen.
        SharedPreferences p = context.getApplicationContext().getSharedPreferences("wh_search_history", Context.MODE_PRIVATE);
        this.prefs = p;
        // A LinkedHashSet keeps the stored order and drops duplicates.
        LinkedHashSet set = new LinkedHashSet();
        try {
            // A missing key parses as an empty array; a corrupt value stops the loop and keeps
            // whatever was read before it, possibly nothing.
            JSONArray array = new JSONArray(p.getString("history", "[]"));
            for (int i = 0; i < array.length(); i++) {
                set.add(array.getString(i));
            }
        } catch (Exception ignored) {
        }
        this.entries = set;
    }

    public PasswordHasher(int kind) {
        this.kind = kind;
        // Kind 15 brings its own client; the caller must put a Call into task before
        // ApkDownloadTask runs.
        this.handle = new OkHttpClient();
    }

    public PasswordHasher(Object store, Object callback, int kind, boolean flag) {
        this.kind = kind;
        this.store = store;
        this.callback = callback;
        this.flag = flag;
    }

    public PasswordHasher(NotificationFactory factory) {
        this.kind = 17;
        this.handle = factory;
    }

    public static String hash(String text) {
        try {
            // Produces lowercase hex of the SHA-256 digest, always 64 characters; each byte is
            // masked and zero-padded, so 0x0a becomes "0a" and 0xff becomes "ff".
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // The platform always provides SHA-256, so this wrapping is not expected to run.
            throw new RuntimeException(e);
        }
    }

    public final boolean isLoggedIn() {
        SharedPreferences p = (SharedPreferences) prefs;
        // Both the user id and the token must be present; username is not checked.
        return p.getString("user_id", null) != null && p.getString("token", null) != null;
    }

    public final void saveLogin(String userId, String username, String token) {
        ((SharedPreferences) prefs).edit().putString("user_id", userId).putString("username", username).putString("token", token).apply();
        notifyListeners();
    }

    public final void clearLogin() {
        ((SharedPreferences) prefs).edit().clear().apply();
        notifyListeners();
    }

    private void notifyListeners() {
        // Iterates over a copy, so the list can change during notification without breaking the
        // loop; each ref's activity refreshes on its own UI thread with MenuTask mode 0.
        Iterator it = new ArrayList((ArrayList) entries).iterator();
        while (it.hasNext()) {
            MenuActivityRef ref = (MenuActivityRef) it.next();
            ref.activity.runOnUiThread(new MenuTask(ref.activity, 0));
        }
    }

    public final void save() {
        // Writes entries in set order as a JSON array under history, the same key the constructor
        // reads.
        JSONArray array = new JSONArray();
        Iterator it = ((LinkedHashSet) entries).iterator();
        while (it.hasNext()) {
            array.put(it.next());
        }
        ((SharedPreferences) prefs).edit().putString("history", array.toString()).apply();
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        switch (kind) {
            case 14:
                // Posting this while entries is still null makes run() call onReset.
                MusicApi.mainHandler.post(this);
                break;
            default:
                MusicApi.mainHandler.post(new NetworkErrorTask((SongLoadCallback) callback, 0));
                break;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (kind) {
            case 14:
                try (Response r = response) {
                    // A non-zero code, an unreadable body or a parse error leaves entries
                    // untouched, so the later post reports a reset unless a list was stored
                    // earlier.
                    JSONObject json = new JSONObject(r.body().string());
                    if (json.optInt("code", -1) == 0) {
                        JSONArray data = json.getJSONArray("data");
                        ArrayList<Announcement> list = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            list.add(Announcement.fromJson(data.getJSONObject(i)));
                        }
                        AnnouncementStore.saveCache((AnnouncementStore) store, list);
                        // The cache is written before entries is set; an empty data array still
                        // counts as a result and reaches onResults as an empty list.
                        entries = list;
                    }
                } catch (Exception ignored) {
                }
                MusicApi.mainHandler.post(this);
                break;
            default:
                SongLoadCallback cb = (SongLoadCallback) callback;
                try (Response r = response) {
                    JSONObject json = new JSONObject(r.body().string());
                    int code = json.optInt("code", -1);
                    // A non-zero code calls showError directly on this network thread.
                    if (code != 0) {
                        cb.showError(json.optString("message", ""));
                        return;
                    }
                    JSONArray data = json.getJSONArray("data");
                    FavoritesStore favoritesStore = (FavoritesStore) store;
                    ArrayList<FavoriteSong> songs = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        songs.add(new FavoriteSong(item.optString("song_id", ""), item.optLong("id", 0L),
                                item.optString("song_name", ""), item.optString("artist", ""), item.optString("album", ""),
                                item.optInt("duration", 0), item.optString("pic_id", null), item.optString("source", null)));
                    }
                    // The map is cleared and refilled, keyed by mid; rows with an empty song_id
                    // are left out of the map but stay in songs, and a repeated song_id keeps its
                    // last row.
                    favoritesStore.favorites.clear();
                    for (FavoriteSong song : songs) {
                        if (!song.mid.isEmpty()) favoritesStore.favorites.put(song.mid, song);
                    }
                    FavoritesStore.saveFavorites(favoritesStore);
                    // Runs synchronously with mode 1, only after the store has been saved.
                    new FavoriteLoadTask(cb, songs, 1).run();
                } catch (Exception e) {
                    // Parse or store errors post mode 1, while transport failures in onFailure use
                    // mode 0.
                    MusicApi.mainHandler.post(new NetworkErrorTask(cb, 1));
                }
                break;
        }
    }

    /** Kind 14 on the main thread: the parsed list, or a reset when none arrived. */
    @Override
    public final void run() {
        ResultListener listener = (ResultListener) callback;
        // entries is null only until an announcement parse succeeds; an empty list still goes to
        // onResults.
        if (entries != null) {
            listener.onResults((ArrayList) entries);
        } else {
            listener.onReset();
        }
    }
}
