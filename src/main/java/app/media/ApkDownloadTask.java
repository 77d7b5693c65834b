/*
 * The worker task and the two main-thread follow-ups it posts are instances of this same class
 * sharing downloader, callback and apk, so every follow-up reaches the same UpdateActivity through
 * callback. Progress is reported as UiRunnable objects posted on MusicApi.mainHandler.
 */
package app.media;

import android.content.SharedPreferences;


import com.talsatia.whms.UpdateActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 安装包下载：kind 1 在后台线程执行 downloader.task，写入 apk 文件并报告进度，成功后记下路径并在主线程安装；
 * kind 2 在主线程调用 installApk()；kind 3 在主线程显示下载失败并让按钮可再点。
 */
public final class ApkDownloadTask implements Runnable {
    public final PasswordHasher downloader;
    public final UpdateCheckCallback callback;
    public final File apk;
    public final int kind;

    public ApkDownloadTask(PasswordHasher downloader, UpdateCheckCallback callback, File apk, int kind) {
        this.downloader = downloader;
        this.callback = callback;
        this.apk = apk;
        this.kind = kind;
    }

    @Override
    public final void run() {
        UpdateActivity activity = this.callback.activity;
        switch (this.kind) {
            case 2:
                activity.installApk();
                return;
            case 3:
                activity.statusText.setText("下载失败，请检查网络后重试");
                activity.actionButton.setEnabled(true);
                return;
            default:
                break;
        }
        // downloader.task must already hold an OkHttp Call that has not been executed; a Call runs
        // only once, so every download needs a fresh one.
        Call call = (Call) this.downloader.task;
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                // Turning a bad status into an IOException sends it to the shared catch, which
                // deletes the file and reports the failure.
                throw new java.io.IOException("HTTP " + response.code());
            }
            long total = body.contentLength();
            // When the length is unknown (contentLength returns -1), -1 is posted once and no
            // percentages follow.
            if (total <= 0) {
                MusicApi.mainHandler.post(new UiRunnable(-1, 1, this.callback));
            }
            try (InputStream input = body.byteStream(); OutputStream output = new FileOutputStream(this.apk)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        // done * 100 is computed as a long, so large files do not overflow; for
                        // example 4,096,000 of 8,192,000 bytes gives 50.
                        int percent = (int) (done * 100 / total);
                        // 百分比变化时才报告
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            // Posting only when the value changes caps progress updates at 101 per
                            // download, however many reads occur.
                            MusicApi.mainHandler.post(new UiRunnable(percent, 1, this.callback));
                        }
                    }
                }
                output.flush();
            }
            ((SharedPreferences) activity.preferences.target).edit().putString("downloaded_apk_path", this.apk.getAbsolutePath()).apply();
            MusicApi.mainHandler.post(new ApkDownloadTask(this.downloader, this.callback, this.apk, 2));
        } catch (Exception e) {
            // Any failure, including a cancel, removes the partial file.
            this.apk.delete();
            // 页面关闭时取消的下载不再提示
            if (!call.isCanceled()) {
                MusicApi.mainHandler.post(new ApkDownloadTask(this.downloader, this.callback, this.apk, 3));
            }
        }
    }
}
