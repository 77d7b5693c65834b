/*
 * MessageCallback used for downloads from the now-playing screen. onMessage toasts text on the
 * activity. onFailure starts downloading the song unless it is already downloaded or in progress,
 * and reports either of those cases through DownloadManager.postMessage.
 */
package app.media;

import com.talsatia.whms.NowPlayingActivity;

public final class SongDownloadCallback implements MessageCallback {
    public final DownloadManager downloader;
    public final FavoriteSong song;
    public final NowPlayingActivity activity;

    public SongDownloadCallback(NowPlayingActivity activity, DownloadManager downloader, FavoriteSong song) {
        this.downloader = downloader;
        this.song = song;
        this.activity = activity;
    }

    @Override
    public void onMessage(String msg) {
        ui.Toasts.showError(activity, msg);
    }

    @Override
    public void onFailure(String reason) {
        String msg = reason;
        AppCallback dlCallback = new AppCallback(25, this);
        if (song != null && song.mid != null) {
            String songId = song.mid;
            // activeDownloads is a static set shared by all instances. The id is added before the
            // task is queued, so a repeated tap sees the song as in progress.
            if (!DownloadManager.activeDownloads.contains(songId) && !downloader.isDownloaded(songId)) {
                DownloadManager.activeDownloads.add(songId);
                DownloadManager.executor.execute(new SongDownloadTask(downloader, song, msg, dlCallback));
            } else if (downloader.isDownloaded(songId)) {
                DownloadManager.postMessage(dlCallback, "该歌曲已下载");
            } else {
                DownloadManager.postMessage(dlCallback, "该歌曲正在下载中，请勿重复点击");
            }
        } else {
            DownloadManager.postMessage(dlCallback, "下载失败：歌曲信息无效");
        }
    }
}
