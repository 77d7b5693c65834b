/*
 * Runs one of several main-thread follow-ups chosen by kind: success toasts after a favourite is
 * removed, the new-version dialog and the navigation it offers, cache trimming, download notices
 * and starting an update download. The same object can also be a dialog button listener, so
 * onClick simply calls run(). Unlisted kinds such as 16 and 20 return without doing anything.
 */
package app.media;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;



import com.talsatia.whms.FavoriteActivity;
import com.talsatia.whms.NowPlayingActivity;
import com.talsatia.whms.UpdateActivity;

import java.io.File;

import ui.Toasts;

/** 合并的任务：kind 决定 run() 做什么；target 为目标，arg 为附带的参数。 */
public final class ActionTask implements Runnable, DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object arg;

    /**
     * The two-argument form leaves arg null; it suits cases that need only target, such as the
     * dialog's positive button for kind 11.
     */
    public ActionTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.arg = null;
    }

    public ActionTask(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // dialog and which are ignored, so a click behaves exactly like run().
        run();
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 6: {
                // 收藏页取消收藏成功
                FavoriteActivity activity = ((SongLoadCallback) this.target).activity;
                activity.loadFavorites();
                Toasts.showSuccess(activity, "已取消收藏");
                return;
            }
            case 9: {
                // 播放页取消收藏成功
                NowPlayingActivity activity = ((NowPlayingCallback) this.target).activity;
                activity.updateFavoriteIcon();
                Toasts.showSuccess(activity, "已取消收藏");
                return;
            }
            case 10: {
                // 提示有新版本；前往更新页后由其记下已提示的版本
                NowPlayingActivity activity = ((NowPlayingCallback) this.target).activity;
                // The positive button gets ActionTask(11, activity), whose target is the activity
                // itself, which is why case 11 casts target directly; the negative button has no
                // listener and only closes the dialog.
                new AlertDialog.Builder(activity)
                        .setTitle("发现新版本")
                        .setMessage("有新版本可用，是否前往更新？")
                        .setPositiveButton("立即更新", new ActionTask(11, activity))
                        .setNegativeButton("稍后", null)
                        .show();
                return;
            }
            case 11: {
                NowPlayingActivity activity = (NowPlayingActivity) this.target;
                activity.startActivity(new Intent(activity, UpdateActivity.class));
                return;
            }
            case 12:
                ((SongCache) this.target).trimCache();
                return;
            case 13: {
                // 歌曲下载完成
                SongDownloadCallback callback = (SongDownloadCallback) ((AppCallback) this.target).target;
                // arg must be the downloaded File; only its name, not its path, goes into the
                // message.
                callback.onMessage("下载完成: " + ((File) this.arg).getName());
                return;
            }
            case 14: {
                UpdateActivity activity = (UpdateActivity) this.target;
                // Uses the activity's own versionData, so that field must be set before this kind
                // runs.
                activity.startDownload(activity.versionData);
                return;
            }
            default:
                // 16, 20：库内部的回调，应用没有要做的事
                return;
        }
    }
}
