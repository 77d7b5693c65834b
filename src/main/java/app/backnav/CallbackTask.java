/*
 * Runs one of several deferred callbacks chosen by kind, mostly failure and version-check results
 * delivered on the main thread. Kind 18, and every other unlisted kind, does a blocking version
 * check on the current thread and then posts a new CallbackTask of kind 19 or 20 through
 * MusicApi.mainHandler, so its VersionCheckCallback hears the outcome on the main thread. target
 * and arg are untyped, and each case casts them to what it expects, so a wrong pairing of kind and
 * objects fails with ClassCastException when run.
 */
package app.backnav;

import android.content.Context;

import app.media.AppCallback;
import app.media.MusicApi;
import app.media.NowPlayingCallback;
import app.media.RequestCallback;
import app.media.SongDownloadCallback;
import app.media.SongLoadCallback;
import app.media.TrackListener;
import app.media.VersionCheckCallback;

import callbacks.ResponseHandler;

import com.google.gson.Gson;
import com.talsatia.whms.FavoriteActivity;
import com.talsatia.whms.VersionCheckResp;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

import ui.Toasts;

/** 合并的任务：kind 决定 run() 做什么，target 与 arg 是它的两个参数。 */
public final class CallbackTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    /**
     * The argument order is target, arg, kind, not the field order; the version path below builds
     * its follow-up tasks in this order.
     */
    public CallbackTask(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                // 收藏页取消收藏失败：提示并恢复列表
                FavoriteActivity activity = ((SongLoadCallback) this.target).activity;
                Toasts.showError(activity, "取消收藏失败: " + this.arg);
                activity.loadFavorites();
                return;
            }
            case 5:
                ((RequestCallback) this.target).showError((String) this.arg);
                return;
            case 8:
                // 播放页取消收藏失败
                Toasts.showError(((NowPlayingCallback) this.target).activity, "取消收藏失败: " + this.arg);
                return;
            case 9:
                ((TrackListener) this.target).onError("解析失败，请稍后重试");
                return;
            case 10:
                ((TrackListener) this.target).onError((String) this.arg);
                return;
            case 15:
                ((SongDownloadCallback) ((AppCallback) this.target).target).onMessage((String) this.arg);
                return;
            case 19:
                ((VersionCheckCallback) this.target).onUpdateAvailable((VersionCheckResp) this.arg);
                return;
            case 20:
                ((VersionCheckCallback) this.target).onNoUpdate();
                return;
            // Every kind not listed above lands here, not only 18; target must be a
            // ResponseHandler and arg the VersionCheckCallback to notify.
            default: {
                // kind 18：在调用线程上同步检测版本，结果交给主线程
                Context context = ((ResponseHandler) this.target).context;
                VersionCheckCallback callback = (VersionCheckCallback) this.arg;
                // Stays 0 when the package lookup throws, so the server is then asked with
                // version_code=0.
                int versionCode = 0;
                try {
                    versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                } catch (Exception ignored) {
                }
                Request.Builder builder = new Request.Builder();
                builder.url(MusicApi.API + "?module=version&action=check&version_code=" + versionCode);
                builder.get();
                VersionCheckResp resp;
                // execute() blocks, so this branch must run off the main thread;
                // try-with-resources closes the response on every path.
                try (Response response = MusicApi.client.newCall(builder.build()).execute()) {
                    String body = response.body().string();
                    try {
                        // A body Gson cannot parse leaves resp null, and that null is still
                        // delivered as kind 19 below; only a network IOException leads to
                        // onNoUpdate.
                        resp = new Gson().fromJson(body, VersionCheckResp.class);
                    } catch (RuntimeException e) {
                        // 无法解析的回复按空结果处理
                        resp = null;
                    }
                } catch (IOException e) {
                    MusicApi.mainHandler.post(new CallbackTask(callback, null, 20));
                    return;
                }
                // For example, a parsed reply becomes CallbackTask(callback, resp, 19), which on
                // the main thread calls onUpdateAvailable(resp).
                MusicApi.mainHandler.post(new CallbackTask(callback, resp, 19));
            }
        }
    }
}
