package androidx.emoji2.text;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.i_2;

import app.media.NowPlayingCallback;
import app.media.SongCache;
import app.media.SongDownloadCallback;
import app.media.SongLoadCallback;

import com.talsatia.whms.FavoriteActivity;
import com.talsatia.whms.NowPlayingActivity;
import com.talsatia.whms.UpdateActivity;

import java.io.File;

import ui.Toasts;

/** 合并的任务：kind 决定 run() 做什么；t 为目标，arg 为附带的参数。 */
public final class r implements Runnable, DialogInterface.OnClickListener {
    public final int kind;
    public final Object t;
    public final Object arg;

    public r(int kind, Object t) {
        this.kind = kind;
        this.t = t;
        this.arg = null;
    }

    public r(Object t, Object arg, int kind) {
        this.kind = kind;
        this.t = t;
        this.arg = arg;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        run();
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 6: {
                // 收藏页取消收藏成功
                FavoriteActivity activity = ((SongLoadCallback) this.t).activity;
                activity.loadFavorites();
                Toasts.showSuccess(activity, "已取消收藏");
                return;
            }
            case 9: {
                // 播放页取消收藏成功
                NowPlayingActivity activity = ((NowPlayingCallback) this.t).activity;
                activity.updateFavoriteIcon();
                Toasts.showSuccess(activity, "已取消收藏");
                return;
            }
            case 10: {
                // 提示有新版本；前往更新页后由其记下已提示的版本
                NowPlayingActivity activity = ((NowPlayingCallback) this.t).activity;
                new AlertDialog.Builder(activity)
                        .setTitle("发现新版本")
                        .setMessage("有新版本可用，是否前往更新？")
                        .setPositiveButton("立即更新", new r(11, activity))
                        .setNegativeButton("稍后", null)
                        .show();
                return;
            }
            case 11: {
                NowPlayingActivity activity = (NowPlayingActivity) this.t;
                activity.startActivity(new Intent(activity, UpdateActivity.class));
                return;
            }
            case 12:
                ((SongCache) this.t).trimCache();
                return;
            case 13: {
                // 歌曲下载完成
                SongDownloadCallback callback = (SongDownloadCallback) ((i_2) this.t).h;
                callback.onMessage("下载完成: " + ((File) this.arg).getName());
                return;
            }
            case 14: {
                UpdateActivity activity = (UpdateActivity) this.t;
                activity.startDownload(activity.versionData);
                return;
            }
            default:
                // 16, 20：库内部的回调，应用没有要做的事
                return;
        }
    }
}
