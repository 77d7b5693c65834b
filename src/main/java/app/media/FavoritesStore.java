/*
 * Keeps the user's favorite songs in a process-wide singleton, loaded once from shared preferences
 * as a JSON array and written back whole by saveFavorites. Songs sit in insertion order keyed by
 * their mid. Removal on the server is a separate async POST whose reply goes to ResponseHandler
 * together with the caller's callback.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import callbacks.ResponseHandler;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class FavoritesStore {
    /**
     * Shared by every request, each with 10-second connect and read timeouts.
     */
    public static final OkHttpClient httpClient;
    public static final MediaType jsonMediaType;
    public static FavoritesStore instance;
    /**
     * Keyed by song mid, holding FavoriteSong values; a LinkedHashMap keeps list order across save
     * and load.
     */
    public final LinkedHashMap favorites = new LinkedHashMap();
    public final SharedPreferences prefs;

    static {
        MediaType mediaType = null;
        try {
            // MediaType.get throws IllegalArgumentException on a malformed type, and then the
            // field stays null.
            mediaType = MediaType.get("application/json; charset=utf-8");
        } catch (IllegalArgumentException unused) {
        }
        jsonMediaType = mediaType;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(10L, TimeUnit.SECONDS);
        httpClient = builder.build();
    }

    public FavoritesStore(Context context) {
        // Uses the application context, so the singleton holds no reference to an activity.
        this.prefs = context.getApplicationContext().getSharedPreferences("wh_favorites", Context.MODE_PRIVATE);
        String string = this.prefs.getString("favorites_json", null);
        if (string != null) {
            try {
                JSONArray jSONArray = new JSONArray(string);
                // If an element fails to parse, the catch ends the loop and the entries read so
                // far stay loaded.
                this.favorites.clear();
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    String mid = jSONObject.optString("mid", "");
                    long id = jSONObject.optLong("id", 0L);
                    String title = jSONObject.optString("title", "");
                    String artist = jSONObject.optString("artist", "");
                    String album = jSONObject.optString("album", "");
                    int duration = jSONObject.optInt("interval", 0);
                    String picId = jSONObject.optString("pic_id", null);
                    String source = jSONObject.optString("source", null);
                    // Entries with an empty or missing mid are dropped. A repeated mid replaces
                    // the earlier song but keeps the first one's position.
                    if (!mid.isEmpty()) {
                        this.favorites.put(mid, new FavoriteSong(mid, id, title, artist, album, duration, picId, source));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the whole JSON array from the map on every call, so the stored copy always mirrors
     * the current map.
     */
    public static void saveFavorites(FavoritesStore store) {
        try {
            JSONArray jSONArray = new JSONArray();
            for (Map.Entry entry : (Set<Map.Entry>) store.favorites.entrySet()) {
                FavoriteSong song = (FavoriteSong) entry.getValue();
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("mid", song.mid);
                jSONObject.put("id", song.id);
                jSONObject.put("title", song.title);
                jSONObject.put("artist", song.artist);
                jSONObject.put("album", song.album);
                jSONObject.put("interval", song.duration);
                String picId = song.picId;
                // Absent keys read back as null through optString(..., null), so null fields
                // survive a save and load.
                if (picId != null) {
                    jSONObject.put("pic_id", picId);
                }
                String source = song.source;
                if (source != null) {
                    jSONObject.put("source", source);
                }
                jSONArray.put(jSONObject);
            }
            // apply() writes in the background; failures are only printed, not reported to
            // callers.
            store.prefs.edit().putString("favorites_json", jSONArray.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The synchronized method and the inner block lock the same class monitor, so creation happens
     * once even under concurrent first calls.
     */
    public static synchronized FavoritesStore getInstance(Context context) {
        FavoritesStore favoritesStore;
        synchronized (FavoritesStore.class) {
            if (instance == null) {
                instance = new FavoritesStore(context);
            }
            favoritesStore = instance;
        }
        return favoritesStore;
    }

    /**
     * Sends {"song_id": songId} with a bearer token. The local map is not changed here.
     */
    public final void removeFavorite(String songId, String token, RequestCallback requestCallback) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("song_id", songId);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(MusicApi.API + "?module=favorite&action=remove");
            requestBuilder.header("Authorization", "Bearer " + token);
            requestBuilder.method("POST", RequestBody.create(jSONObject.toString(), jsonMediaType));
            // enqueue returns at once; the outcome reaches the callback through ResponseHandler.
            httpClient.newCall(requestBuilder.build()).enqueue(new ResponseHandler(this, requestCallback, songId, 5));
        } catch (Exception unused) {
            // Errors while building the request report a fixed message synchronously on the
            // caller's thread.
            requestCallback.showError("\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        }
    }
}
