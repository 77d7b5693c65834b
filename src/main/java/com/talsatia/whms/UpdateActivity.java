/*
 * Shows the installed and newest app version, downloads an update APK and hands it to the system
 * installer. onCreate fills the version labels, disables the action button and starts the update
 * check on a background thread through UpdateCheckCallback. startDownload builds an OkHttp GET
 * request, keeps the Call in downloader.task and runs ApkDownloadTask on another thread with the
 * target file. installApk reads the saved APK path, checks its SHA-256 against versionData and
 * asks for the unknown-sources grant when needed. It then opens the file through a content URI,
 * onActivityResult re-enters installApk after that settings screen returns, and onDestroy cancels
 * the stored Call.
 */
package com.talsatia.whms;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import callbacks.ResponseHandler;

import app.backnav.CallbackTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.google.android.material.button.MaterialButton;

import app.media.ActionTask;
import app.media.ApkDownloadTask;
import app.media.ClickListener;
import app.media.PasswordHasher;
import app.media.TaskDispatcher;
import app.media.UpdateCheckCallback;

import g0.FileRoots;

import okhttp3.Call;

import base.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Set;

import p1.ErrorUtil;

public class UpdateActivity extends BaseActivity {

    /**
     * Request code checked in onRequestPermissionsResult; on a grant with versionData already set,
     * an ActionTask with tag 14 is posted 300 ms later.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001;
    /**
     * Request code for the unknown-app-sources settings screen, so onActivityResult can tell its
     * return apart and retry installApk.
     */
    private static final int INSTALL_PERMISSION_REQUEST_CODE = 1002;

    public TextView currentVersionText;
    public TextView latestVersionText;
    public TextView statusText;
    public TextView changelogText;
    public MaterialButton actionButton;
    public VersionItem versionItem;
    /**
     * Its target field is cast to SharedPreferences and holds the downloaded_apk_path key that
     * installApk reads and clears.
     */
    public TaskDispatcher preferences;

    /**
     * Its handle field is cast to OkHttpClient, and its task field holds the current Call, which
     * onDestroy cancels.
     */
    public PasswordHasher downloader;

    /**
     * installApk reads the expected apkSha256 from this; onRequestPermissionsResult only continues
     * toward a download when it is non-null.
     */
    public VersionData versionData;

    /**
     * While true, onBackPressed shows a toast and does not pass the back press on.
     */
    public boolean updateInProgress = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        preferences = new TaskDispatcher(this);
        // Created before any click or thread can run, since startDownload and onDestroy
        // dereference it.
        downloader = new PasswordHasher(15);

        currentVersionText = findViewById(R.id.tv_current_version);
        latestVersionText = findViewById(R.id.tv_latest_version);
        statusText = findViewById(R.id.tv_update_status);
        changelogText = findViewById(R.id.tv_changelog);
        actionButton = findViewById(R.id.btn_action);

        actionButton.setOnClickListener(new ClickListener(this, 3));

        // Any failure of the package lookup falls back to the unknown label instead of aborting
        // onCreate.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersionText.setText("当前版本：" + packageInfo.versionName + " (" + packageInfo.versionCode + ")");
        } catch (Exception e) {
            currentVersionText.setText("当前版本：未知");
        }

        latestVersionText.setText("最新版本：检测中...");
        changelogText.setText("等待检测更新获取日志内容");
        statusText.setText("正在检测更新...");

        // Disabled while the check runs; the check itself runs on a new Thread so its network call
        // stays off the main thread.
        actionButton.setEnabled(false);
        new Thread(new CallbackTask(new ResponseHandler(this), new UpdateCheckCallback(this), 18)).start();
    }

    /**
     * Needs ver.currentVersion to be non-null with apkUrl and versionName set; e.g. versionName
     * 2.1.0 gives the file name WH_Music_2.1.0.apk.
     */
    public final void startDownload(VersionData ver) {
        actionButton.setEnabled(false);
        statusText.setText("开始下载…");
        String url = ver.currentVersion.apkUrl;
        String fileName = "WH_Music_" + ver.currentVersion.versionName + ".apk";
        UpdateCheckCallback callback = new UpdateCheckCallback(this);

        File downloadDir;
        // From Android 10 the app-specific external Downloads folder is used, which needs no
        // storage permission; older versions write to the shared public Downloads folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            downloadDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        } else {
            downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        }
        // getExternalFilesDir can return null when external storage is unavailable, so the
        // directory is only created when one was returned.
        if (downloadDir != null && !downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        File apkFile = new File(downloadDir, fileName);

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();
        Request request = builder.build();
        OkHttpClient client = (OkHttpClient) downloader.handle;
        // The Call is kept on downloader so onDestroy can cancel it, and ApkDownloadTask receives
        // that same downloader object.
        downloader.task = client.newCall(request);
        new Thread(new ApkDownloadTask(downloader, callback, apkFile, 1)).start();
    }

    public final void installApk() {
        // Without a path saved under downloaded_apk_path there is nothing to install, so the
        // method stops with a status message.
        String apkPath = ((SharedPreferences) preferences.target).getString("downloaded_apk_path", null);
        if (apkPath == null) {
            statusText.setText("未找到下载的安装包");
            return;
        }

        File apkFile = new File(apkPath);
        // A stale path is removed and the button relabelled so the next click downloads again.
        if (!apkFile.exists()) {
            statusText.setText("APK文件不存在，请重新下载");
            ((SharedPreferences) preferences.target).edit().remove("downloaded_apk_path").apply();
            actionButton.setText("下载更新");
            return;
        }

        String expectedSha256 = (versionData != null && versionData.currentVersion != null)
                ? versionData.currentVersion.apkSha256 : null;
        // The hash check runs only when a non-blank expected hash is known; trim plus
        // equalsIgnoreCase lets an upper-case server hash match the lower-case output of
        // sha256Hex.
        if (expectedSha256 != null && !expectedSha256.trim().isEmpty()) {
            String actualSha256 = sha256Hex(apkFile);
            // A null result means the file could not be read; both that and a mismatch delete the
            // file and clear the saved path.
            if (actualSha256 == null || !actualSha256.equalsIgnoreCase(expectedSha256.trim())) {
                apkFile.delete();
                statusText.setText("安装包校验失败，请重新下载");
                ((SharedPreferences) preferences.target).edit().remove("downloaded_apk_path").apply();
                actionButton.setText("下载更新");
                return;
            }
        }

        // Android 8.0 and later need the per-app unknown-sources grant; without it the settings
        // screen for this package opens and its result returns to onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
            Intent intent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                intent.setData(Uri.parse("package:" + getPackageName()));
            }
            if (intent != null) {
                startActivityForResult(intent, INSTALL_PERMISSION_REQUEST_CODE);
            }
            statusText.setText("请授予「安装未知应用」权限");
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The steps below build a content URI from provider.roots and provider.authority, since
        // newer Android versions refuse file URIs passed to other apps.
        FileRoots provider = FileProvider.c(
            this,
            getPackageName() + ".fileprovider",
            0
        );

        String canonical;
        try {
            // The canonical form resolves symlinks and dot segments, so the prefix test below
            // compares real locations.
            canonical = apkFile.getCanonicalPath();
        } catch (IOException e) {
            ErrorUtil.fail(apkFile, "Failed to resolve canonical path for ");
            return;
        }

        // 选取包含该文件的最长根路径
        Map.Entry strategy = null;
        // The trailing slash on the root prefix stops a sibling such as /data/apps2 from matching
        // root /data/apps; among matches, the longest root path wins.
        for (Map.Entry root : (Set<Map.Entry>) provider.roots.entrySet()) {
            final String rootPath = ((File) root.getValue()).getPath();
            if (FileProvider.a(canonical).startsWith(FileProvider.a(rootPath).concat("/"))
                    && (strategy == null || rootPath.length() > ((File) strategy.getValue()).getPath().length())) {
                strategy = root;
            }
        }

        // No configured root contains the file, so no URI can be built; this is reported through
        // ErrorUtil.fail and the install stops.
        if (strategy == null) {
            ErrorUtil.fail(canonical, "Failed to find configured root that contains ");
            return;
        }

        final String rootPath = ((File) strategy.getValue()).getPath();
        final String path;
        // Cuts off the root plus its separator, e.g. root /x/Download and file /x/Download/a.apk
        // give a.apk; a root already ending in / is cut one character shorter.
        if (rootPath.endsWith("/")) {
            path = canonical.substring(rootPath.length());
        } else {
            path = canonical.substring(rootPath.length() + 1);
        }

        // Root key and relative path are encoded separately, with / kept in the path so subfolders
        // survive; e.g. key downloads and path a b/c.apk give downloads/a%20b/c.apk.
        String encodedPath = Uri.encode((String) strategy.getKey()) + "/" + Uri.encode(path, "/");
        Uri apkUri = new Uri.Builder()
            .scheme("content")
            .authority(provider.authority)
            .encodedPath(encodedPath)
            .build();

        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, which it could not otherwise
        // access.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(intent);
    }

    /**
     * Streams the file in 8 KB chunks so a large APK is never held in memory, and returns 64
     * lower-case hex characters, or null on any read or algorithm error.
     */
    private static String sha256Hex(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two nibbles; e.g. 0xA3 (stored as -93) gives (b>>4)&0xF = 10
                // and b&0xF = 3, appended as a3, and the masks undo sign extension.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Below Android 8.0 no such grant exists, so canInstall stays true and the install is
        // retried directly.
        if (requestCode == INSTALL_PERMISSION_REQUEST_CODE) {
            boolean canInstall = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canInstall = getPackageManager().canRequestPackageInstalls();
            }
            if (canInstall) {
                installApk();
            } else {
                statusText.setText("未获得安装权限，无法安装更新");
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (updateInProgress) {
            Toast.makeText(this, "必须完成更新才能继续使用", Toast.LENGTH_SHORT).show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // task is null until startDownload has run; cancelling stops a download that would
        // otherwise keep running after the activity is gone.
        Call task = (Call) downloader.task;
        if (task != null) {
            task.cancel();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults array means the request was interrupted, and it is treated
            // like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (versionData != null) {
                    statusText.setText("权限已授予，准备下载...");
                    // The follow-up runs 300 ms later on the button's UI queue, and only when
                    // version data was already fetched.
                    actionButton.postDelayed(new ActionTask(14, this), 300);
                }
            } else {
                statusText.setText("存储权限被拒绝，无法下载更新");
            }
        }
    }
}
