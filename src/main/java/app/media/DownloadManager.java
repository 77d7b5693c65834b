/*
 * Process-wide store for downloaded songs. One lazily created instance owns a downloads directory
 * and a downloads.json index listing mid, title, artist and file name for each finished download.
 * SongDownloadTask writes the audio file and then calls recordDownload; callers check isDownloaded
 * before starting. Shared statics supply the HTTP client, a one-thread executor, a main-thread
 * Handler for delivering results, and activeDownloads, the mids in flight, which SongDownloadTask
 * clears when it ends.
 */
package app.media;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.OkHttpClient;

public final class DownloadManager {
    public final File downloadDir;
    public final File indexFile;

    public static final OkHttpClient httpClient = new OkHttpClient();
    public static DownloadManager instance;
    /**
     * A single worker thread, so tasks submitted here run one after another.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A concurrent set because it is read on the UI thread and changed from the download thread;
     * it cannot hold null.
     */
    public static final Set<String> activeDownloads = ConcurrentHashMap.newKeySet();

    public DownloadManager(Context context) {

        // getExternalFilesDir returns null when shared storage is unavailable, so internal storage
        // is used instead; the chosen root stays fixed for the life of the instance.
        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        if (externalFilesDir == null) {
            externalFilesDir = context.getFilesDir();
        }
        this.downloadDir = new File(externalFilesDir, "downloads");
        if (!this.downloadDir.exists()) {
            this.downloadDir.mkdirs();
        }
        this.indexFile = new File(this.downloadDir, "downloads.json");
    }

    /**
     * Synchronized so two first callers cannot create two instances; storing the application
     * context keeps the singleton from holding the caller's activity.
     */
    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context.getApplicationContext());
        }
        return instance;
    }

    public static void postMessage(AppCallback callback, String message) {
        mainHandler.post(new app.backnav.CallbackTask(callback, message, 15));
    }

    public static String readFile(File file) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        }
        return new String(byteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void writeFile(File file, String content) throws IOException {
        // Opened with append false, so the old content is replaced; if the write throws, close is
        // still attempted and its own failure is attached to the original error as suppressed.
        FileOutputStream fileOutputStream = new FileOutputStream(file, false);
        try {
            fileOutputStream.write(content.getBytes(StandardCharsets.UTF_8));
            fileOutputStream.close();
        } catch (Throwable error) {
            try {
                fileOutputStream.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }
    }

    /**
     * Reads the whole index, appends one record and rewrites the file; synchronized so two calls
     * on this instance cannot interleave and drop a record. A repeated mid is appended again
     * rather than replaced. Any I/O or JSON error is rethrown as IllegalStateException.
     */
    public final synchronized void recordDownload(FavoriteSong favoriteSong, String fileName) {
        JSONArray records;
        try {
            if (this.indexFile.exists()) {
                records = new JSONArray(readFile(this.indexFile));
            } else {
                records = new JSONArray();
            }
            JSONObject record = new JSONObject();
            record.put("mid", favoriteSong.mid);
            record.put("title", favoriteSong.title);
            record.put("artist", favoriteSong.artist);
            record.put("file", fileName);
            records.put(record);
            writeFile(this.indexFile, records.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Not synchronized and never throws: a missing index, bad JSON or a null mid all end in false.
     * The first record whose mid matches decides, and it counts only if its file exists with a
     * length above zero.
     */
    public final boolean isDownloaded(String mid) {
        File file = null;
        try {
            if (this.indexFile.exists()) {
                JSONArray records = new JSONArray(readFile(this.indexFile));
                for (int i = 0; i < records.length(); i++) {
                    JSONObject record = records.getJSONObject(i);
                    if (mid.equals(record.optString("mid"))) {
                        file = new File(this.downloadDir, record.getString("file"));
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return file != null && file.exists() && file.length() > 0;
    }
}
