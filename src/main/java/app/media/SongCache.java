/*
 * Owns the song cache on disk under the app cache directory and runs one download at a time. start
 * records the song and listener, posts the progress task and queues a DownloadTask on a
 * single-thread executor, which updates bytesDone and contentLength as it writes. fail and cancel
 * both clear downloading and remove the progress task, and cancel also drops the listener and the
 * current song. After each completed download, trimCache deletes the oldest files until the folder
 * fits the limit chosen by an index stored in preferences.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

import base.BaseActivity;

public final class SongCache {
    /**
     * Index-aligned with CACHE_LIMIT_LABELS; the last entry, 0, means no limit.
     */
    public static final int[] CACHE_LIMITS_MB = {50, 100, 200, 500, 1024, 0};
    public static final String[] CACHE_LIMIT_LABELS = {"50 MB", "100 MB", "200 MB", "500 MB", "1 GB", "无限制"};
    /**
     * These static members are shared by every SongCache, so downloads from all instances run one
     * after another on the same executor.
     */
    public static final OkHttpClient httpClient = new OkHttpClient();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final File cacheDir;
    public final SharedPreferences prefs;
    /**
     * Volatile because the executor writes it and the main thread reads it.
     */
    public volatile boolean downloading = false;
    public volatile boolean cancelRequested = false;
    /**
     * Not volatile, unlike bytesDone; it stays -1 until a successful response arrives.
     */
    public long contentLength = -1;
    public volatile long bytesDone = 0;
    /**
     * Cleared by cancel; DownloadTask mode 1 checks it for null before touching the UI.
     */
    public NowPlayingCallback listener;
    public String currentSongId;
    /**
     * Posted by start and removed on completion, failure or cancel.
     */
    public final SeekBarUpdater cacheProgressTask = new SeekBarUpdater(8, this);

    public SongCache(BaseActivity activity) {
        Context applicationContext = activity.getApplicationContext();
        this.prefs = applicationContext.getSharedPreferences("wh_cache_prefs", Context.MODE_PRIVATE);
        this.cacheDir = new File(applicationContext.getCacheDir(), "song_cache");
        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdirs();
        }
        // ActionTask 12 is queued first, so on the single-thread executor it runs before any
        // download started afterwards.
        executor.execute(new ActionTask(12, this));
    }

    /** Deletes the oldest cached files until the cache fits the configured limit (0 means unlimited). */
    public void trimCache() {
        // The default index 1 gives 100 MB when no limit has been stored.
        int limitMb = CACHE_LIMITS_MB[this.prefs.getInt("cache_limit_index", 1)];
        long limit;
        if (limitMb <= 0) {
            limit = Long.MAX_VALUE;
        } else {
            // The long multiplier avoids int overflow: 1024 MB becomes 1073741824 bytes.
            limit = limitMb * 1048576L;
        }
        if (limit == Long.MAX_VALUE) {
            return;
        }
        long size = cacheSize();
        if (size <= limit) {
            return;
        }
        File[] files = this.cacheDir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        ArrayList<File> list = new ArrayList<>(Arrays.asList(files));
        // Sorted oldest lastModified first, so the files written longest ago are deleted first.
        Collections.sort(list, new SortComparator(0));
        for (File file : list) {
            // Checked before each file, so deletion stops as soon as the total fits; e.g. 120 MB
            // against a 100 MB limit, with oldest files of 15 MB and 10 MB, deletes both and ends
            // at 95 MB.
            if (size <= limit) {
                return;
            }
            if (!file.isFile()) {
                continue;
            }
            long length = file.length();
            // The size drops only for files actually deleted; a failed delete moves on to the next
            // file.
            if (file.delete()) {
                size -= length;
            }
        }
    }

    /**
     * Counts only top-level files; subdirectories add 0 and are not searched.
     */
    public long cacheSize() {
        long length;
        File[] listFiles = this.cacheDir.listFiles();
        if (listFiles == null) {
            return 0;
        }
        long total = 0;
        for (File file : listFiles) {
            if (file.isFile()) {
                length = file.length();
            } else {
                length = 0;
            }
            total += length;
        }
        return total;
    }

    public File tempFile(String songId) {
        // E.g. song id "42" maps to song_cache/42.tmp.
        return new File(this.cacheDir, songId + ".tmp");
    }

    /** Caches the playing song: DownloadTask 0 streams url into tempFile(songId) on the executor. */
    public void start(String songId, String url, NowPlayingCallback listener) {
        // Reset first, so a cancel from an earlier song doesn't stop this download.
        this.cancelRequested = false;
        this.listener = listener;
        this.currentSongId = songId;
        this.downloading = true;
        mainHandler.post(this.cacheProgressTask);
        executor.execute(new DownloadTask(this, songId, url, 0));
    }

    /** Reached only from AlphaUpdateTask mode 0, which nothing constructs. */
    public void loadCover(String songId) {
    }

    public void fail(String songId, String message) {
        this.downloading = false;
        mainHandler.removeCallbacks(this.cacheProgressTask);
        // Posted to the main thread, so the UI change in DownloadTask mode 1 runs there.
        mainHandler.post(new DownloadTask(this, songId, message, 1));
    }

    public void cancel() {
        // The running download sees this flag before its next chunk and stops.
        this.cancelRequested = true;
        this.downloading = false;
        mainHandler.removeCallbacks(this.cacheProgressTask);
        this.listener = null;
        this.currentSongId = null;
    }
}
