/*
 * Keeps announcements in a private SharedPreferences file. fetchList requests the list from the
 * server through the shared OkHttpClient, and the callback object it enqueues receives this store.
 * saveCache writes a list as one JSON array string, and loadCache parses that string back into a
 * list. Read state is a separate string set of ids: getUnread checks the cached list against that
 * set, and markRead adds one id to it. The cache and the read set are both re-read from
 * preferences on every call, so no in-memory copy is kept here.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import base.BaseActivity;

public final class AnnouncementStore {

    /**
     * One client shared by all instances, built in the static block with 10-second connect and
     * read timeouts.
     */
    public static final OkHttpClient clientConfig;
    public final SharedPreferences prefs;

    /**
     * Static and given the store explicitly; it replaces the whole cache each time, so an empty
     * list stores an empty JSON array.
     */
    public static void saveCache(AnnouncementStore store, ArrayList<Announcement> arrayList) {
        JSONArray array = new JSONArray();
        Iterator<Announcement> it = arrayList.iterator();
        while (it.hasNext()) {
            try {
                // The toJson string is parsed back into a JSONObject so the array holds objects
                // rather than quoted strings.
                array.put(new JSONObject(it.next().toJson()));
            } catch (Exception e) {
                // entries that cannot be serialized are skipped
            }
        }
        // Overwrites the previous cache under the same key in one write.
        store.prefs.edit().putString("announcement_cache", array.toString()).apply();
    }

    public void fetchList(final ResultListener callback) {
        Request.Builder builder = new Request.Builder();
        builder.url(MusicApi.API + "?module=announcement&action=list");
        builder.get();
        // The response goes to a PasswordHasher built with this store, the caller's callback and
        // mode 14; nothing here waits for the reply.
        clientConfig.newCall(builder.build()).enqueue(new PasswordHasher(this, callback, 14, false));
    }

    public AnnouncementStore(BaseActivity activity) {
        // Uses the application context, so the store keeps no reference to the activity.
        this.prefs = activity.getApplicationContext().getSharedPreferences("wh_announcements", Context.MODE_PRIVATE);
    }

    public ArrayList<Announcement> loadCache() {
        // Null means nothing has been cached yet, which gives an empty list.
        String string = this.prefs.getString("announcement_cache", null);
        ArrayList<Announcement> arrayList = new ArrayList<>();
        if (string != null) {
            try {
                JSONArray array = new JSONArray(string);
                int i = 0;
                while (true) {
                    if (i >= array.length()) {
                        break;
                    }
                    // If an entry fails to parse, the loop ends and the list holds the entries
                    // read before it.
                    arrayList.add(Announcement.fromJson(array.getJSONObject(i)));
                    i++;
                }
            } catch (Exception ignored) {
            }
        }
        return arrayList;
    }

    public HashSet<String> loadReadIds() {
        Set<String> stringSet = this.prefs.getStringSet("read_ids", null);
        // Returns a copy because the set from getStringSet must not be modified; markRead edits
        // this copy.
        return stringSet != null ? new HashSet<>(stringSet) : new HashSet<>();
    }

    /**
     * Returns the first cached announcement, in list order, whose id is not in the read set, or
     * null when all are read or the cache is empty.
     */
    public Announcement getUnread() {
        ArrayList<Announcement> loadCache = loadCache();
        HashSet<String> loadReadIds = loadReadIds();
        Iterator<Announcement> it = loadCache.iterator();
        while (it.hasNext()) {
            Announcement next = it.next();
            if (!loadReadIds.contains(next.id)) {
                return next;
            }
        }
        return null;
    }

    public void markRead(Announcement announcement) {
        HashSet<String> loadReadIds = loadReadIds();
        loadReadIds.add(announcement.id);
        // Stores a new set object, so the change is persisted instead of mutating the set that
        // preferences returned.
        this.prefs.edit().putStringSet("read_ids", loadReadIds).apply();
    }

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(10L, TimeUnit.SECONDS);
        clientConfig = builder.build();
    }
}
