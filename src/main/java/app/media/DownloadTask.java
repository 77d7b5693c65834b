/*
 * A Runnable that does one of two jobs for SongCache. Mode 0 runs on the cache's executor and
 * downloads the URL in text into the song's temp file. Any other mode runs on the main handler
 * after fail and dims the seek bar on the playing screen. The download writes its progress into
 * shared SongCache fields that other threads read, and checks cancelRequested between chunks.
 * Completion, cancellation and errors each end in a path that clears downloading and removes the
 * progress task.
 */
package app.media;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadTask implements Runnable {
    public final int mode;
    public final SongCache owner;
    public final String songId;
    /**
     * Holds the URL in mode 0 and the failure message in mode 1.
     */
    public final String text;

    public DownloadTask(SongCache songCache, String songId, String text, int mode) {
        this.mode = mode;
        this.owner = songCache;
        this.songId = songId;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                download();
                return;
            default:
                alphaCounter();
                return;
        }
    }

    private void download(){
                final SongCache songCache = this.owner;
                final String songId = this.songId;
                // Opened with append false, so a partial file left from an earlier attempt is
                // overwritten.
                File file = songCache.tempFile(songId);
                Request.Builder builder = new Request.Builder();
                builder.url(this.text);
                builder.get();
                Request request = builder.build();
                // execute() blocks, which is why this runs on the executor; try-with-resources
                // closes the response on every path.
                try (Response response = SongCache.httpClient.newCall(request).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        songCache.fail(songId, "HTTP " + response.code());
                    } else {
                        // Stays -1 when the server reports no length.
                        songCache.contentLength = body.contentLength();
                        try (InputStream input = body.byteStream();
                             FileOutputStream fileOutputStream = new FileOutputStream(file, false)) {
                            // Reads in 8 KB chunks; e.g. a 20000-byte body takes three reads
                            // (8192, 8192, 3616) before read returns -1.
                            byte[] buffer = new byte[8192];
                            long total = 0;
                            while (true) {
                                int read = input.read(buffer);
                                if (read == -1) {
                                    fileOutputStream.flush();
                                    try {
                                        // Errors from trimming are swallowed, so a finished
                                        // download is still reported.
                                        songCache.trimCache();
                                    } catch (Throwable ignored) {
                                    }
                                    songCache.downloading = false;
                                    // Progress updates stop before completion is posted, so the
                                    // completion post is the last update here.
                                    SongCache.mainHandler.removeCallbacks(songCache.cacheProgressTask);
                                    SongCache.mainHandler.post(new AlphaUpdateTask(songCache, songId, total, file));
                                    break;
                                } else if (songCache.cancelRequested) {
                                    songCache.fail(songId, "cancelled");
                                    break;
                                } else {
                                    fileOutputStream.write(buffer, 0, read);
                                    total += (long) read;
                                    // Volatile write that the progress task reads on the main
                                    // thread.
                                    songCache.bytesDone = total;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // After a cancel, a failed read is expected and goes unreported.
                    if (!songCache.cancelRequested) {
                        songCache.fail(songId, "Download failed: " + e.getMessage());
                    }
                }
            }

    private void alphaCounter(){

                final SongCache songCache2 = this.owner;
                // Only the song still current is dimmed; a late failure for an earlier song does
                // nothing because currentSongId has moved on.
                if (songCache2.listener != null && this.songId.equals(songCache2.currentSongId)) {
                    NowPlayingCallback nowPlayingCallback = songCache2.listener;
                    // A cancellation leaves the seek bar as it is; any other message dims it to
                    // 25% opacity.
                    if (!"cancelled".equals(this.text)) {
                        nowPlayingCallback.activity.seekBar.setAlpha(0.25f);
                    }
                }
    }

}
