/*
 * Performs one song download synchronously on whatever thread runs it. It builds a file name from
 * the song's title and artist, streams the HTTP response into that file inside DownloadManager's
 * directory while posting progress, then records the download in the index and posts a completion
 * task carrying the file. Every outcome reaches the callback through the main-thread Handler, and
 * the song's mid is removed from activeDownloads at the end.
 */
package app.media;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class SongDownloadTask implements Runnable {
    public final DownloadManager downloadManager;
    public final FavoriteSong song;
    public final String url;
    public final AppCallback callback;

    public SongDownloadTask(DownloadManager downloadManager, FavoriteSong song, String url, AppCallback callback) {
        this.downloadManager = downloadManager;
        this.song = song;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Read before the try so the finally block can clear it even when naming or the request
        // fails.
        String mid = this.song.mid;
        try {
            StringBuilder nameBuilder = new StringBuilder();
            String title = this.song.title;
            String artistPart = "unknown";
            // Path separators and the other listed reserved characters become underscores and the
            // result is trimmed: title "AC/DC: Live?" with artist "Band" gives "AC_DC_ Live_ -
            // Band.mp3". Missing parts become "unknown", and two songs with equal title and artist
            // map to one file, the later download overwriting the earlier.
            String titlePart = (title == null || title.isEmpty()) ? "unknown" : title.replaceAll("[\\\\/:*?\"<>|]", "_").trim();
            nameBuilder.append(titlePart);
            nameBuilder.append(" - ");
            String artist = this.song.artist;
            if (!(artist == null || artist.isEmpty())) {
                artistPart = artist.replaceAll("[\\\\/:*?\"<>|]", "_").trim();
            }
            nameBuilder.append(artistPart);
            nameBuilder.append(".mp3");
            String fileName = nameBuilder.toString();
            File file = new File(this.downloadManager.downloadDir, fileName);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(this.url);
            requestBuilder.get();
            Request request = requestBuilder.build();
            try (Response response = DownloadManager.httpClient.newCall(request).execute()) {
                ResponseBody body = response.body();
                // A failed status or a missing body posts an error without creating the file or an
                // index record.
                if (!response.isSuccessful() || body == null) {
                    DownloadManager.postMessage(this.callback, "下载失败，请稍后重试");
                } else {
                    // contentLength is -1 when the server declares no length.
                    long total = body.contentLength();
                    try (InputStream input = body.byteStream()) {
                        try (FileOutputStream output = new FileOutputStream(file, false)) {
                            byte[] buffer = new byte[8192];
                            long downloaded = 0;
                            while (true) {
                                int read = input.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                output.write(buffer, 0, read);
                                downloaded += (long) read;
                                // progress is only reported when the content length is known
                                if (total > 0) {
                                    // The fraction of bytes so far, e.g. 8192 of 32768 gives 0.25;
                                    // min caps it at 1 if more bytes arrive than were declared.
                                    // One update is posted per buffer read.
                                    DownloadManager.mainHandler.post(new ProgressUpdate(this.callback, Math.min(1.0f, ((float) downloaded) / ((float) total))));
                                }
                            }
                            output.flush();
                        }
                    }
                    // Recorded only after both streams have closed, so the index gains an entry
                    // only for a fully written file.
                    this.downloadManager.recordDownload(this.song, fileName);
                    DownloadManager.mainHandler.post(new ActionTask(this.callback, file, 13));
                }
            } catch (Exception e) {
                // Also reached when recordDownload throws its IllegalStateException, so a file
                // that could not be indexed is deleted as well.
                if (file.exists()) {
                    file.delete();
                }
                DownloadManager.postMessage(this.callback, "下载失败，请检查网络设置");
            }
        } finally {
            // Runs on every path, success or failure, so the same song can be started again later.
            DownloadManager.activeDownloads.remove(mid);
        }
    }
}
