/*
 * Click handler for the download button of NowPlayingActivity. It runs a chain of guards, each
 * ending in a toast: a network song must be playing, the session must hold both user_id and token,
 * the song must not already be recorded as downloaded, and its mid must not be in
 * DownloadManager's active set. Only when all pass does it ask MusicApi for the song URL, passing
 * a SongDownloadCallback that carries the activity, the manager and the song.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.talsatia.whms.NowPlayingActivity;

import java.util.ArrayList;

public final class DownloadClickListener implements View.OnClickListener {

    public final NowPlayingActivity activity;

    public DownloadClickListener(NowPlayingActivity nowPlayingActivity) {
        this.activity = nowPlayingActivity;
    }

    @Override
    public final void onClick(View view) {
        NowPlayingActivity nowPlayingActivity = this.activity;
        if (nowPlayingActivity.currentNetworkSong == null) {
            ui.Toasts.showInfo(nowPlayingActivity, "请播放网络歌曲后再下载");
            return;
        }
        new ArrayList<>();
        // Login is judged from the same wh_user_session preferences that PlayerControlListener
        // reads for favorites.
        SharedPreferences sharedPreferences = nowPlayingActivity.getApplicationContext().getSharedPreferences("wh_user_session", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("user_id", null);
        String token = sharedPreferences.getString("token", null);
        if (userId != null && token != null) {
            FavoriteSong favoriteSong = nowPlayingActivity.currentNetworkSong;
            DownloadManager downloadManager = DownloadManager.getInstance(nowPlayingActivity);
            // isDownloaded needs both an index entry and a non-empty file, so a song whose file
            // was deleted can be downloaded again.
            if (downloadManager.isDownloaded(favoriteSong.mid)) {
                ui.Toasts.showInfo(nowPlayingActivity, "该歌曲已下载");
                return;
            }
            String mid = favoriteSong.mid;
            // A null mid skips the lookup, because ConcurrentHashMap's key set rejects null, and
            // goes straight to a new download.
            if (mid == null || !DownloadManager.activeDownloads.contains(mid)) {
                ui.Toasts.showInfo(nowPlayingActivity, "开始下载…");
                MusicApi.fetchSongUrl(favoriteSong, new SongDownloadCallback(nowPlayingActivity, downloadManager, favoriteSong));
                return;
            }
            ui.Toasts.showInfo(nowPlayingActivity, "该歌曲正在下载中，请勿重复点击");
            return;
        }
        ui.Toasts.showCustom(nowPlayingActivity, "请先登录后再下载", 1, "#E65100", "⚠");
    }
}
