/*
 * Shows the result of a version check on the update screen. When an update exists, it fills the
 * activity's version fields and texts, switches the button to download, and records the version as
 * notified, which NowPlayingCallback checks before prompting. Otherwise it shows an up-to-date or
 * error state. Every path re-enables actionButton.
 */
package app.media;

import android.content.SharedPreferences;

import com.talsatia.whms.UpdateActivity;
import com.talsatia.whms.VersionCheckResp;
import com.talsatia.whms.VersionData;
import com.talsatia.whms.VersionItem;

public final class UpdateCheckCallback implements VersionCheckCallback {
    public final UpdateActivity activity;

    public UpdateCheckCallback(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoUpdate() {
        UpdateActivity a = activity;
        a.actionButton.setEnabled(true);
        a.statusText.setText("网络失败，请检查网络后重试");
        a.latestVersionText.setText("最新版本：检测失败");
    }

    @Override
    public void onUpdateAvailable(VersionCheckResp versionCheckResp) {
        UpdateActivity a = activity;
        a.actionButton.setEnabled(true);
        // A null response, a nonzero code and missing data all produce the same error texts.
        if (versionCheckResp == null) {
            a.statusText.setText("版本检测异常，请稍后重试");
            a.latestVersionText.setText("最新版本：未知");
            return;
        }
        if (versionCheckResp.code != 0) {
            a.statusText.setText("版本检测异常，请稍后重试");
            a.latestVersionText.setText("最新版本：未知");
            return;
        }
        VersionData versionData = versionCheckResp.data;
        if (versionData == null) {
            a.statusText.setText("版本检测异常，请稍后重试");
            a.latestVersionText.setText("最新版本：未知");
            return;
        }
        if (versionData.hasUpdate) {
            VersionItem currentVersion = versionData.currentVersion;
            if (currentVersion != null) {
                // Initialize data
                a.versionItem = currentVersion;
                a.versionData = versionData;
                // forceUpdate is copied into the activity's updateInProgress flag.
                a.updateInProgress = versionData.forceUpdate;

                // Update UI with version info
                String verStr = "最新版本：" + a.versionItem.versionName + " (" + a.versionItem.versionCode + ")";
                // Example: versionName "2.1" and versionCode 21 give "最新版本：2.1 (21)".
                a.latestVersionText.setText(verStr);
                String changelog = a.versionItem.updateContent;
                if (changelog == null) {
                    changelog = "暂无更新日志";
                }
                a.changelogText.setText(changelog);

                // Update status and button
                a.statusText.setText("发现新版本，点击下方按钮更新");
                a.actionButton.setText("下载更新");

                // Mark as notified
                SharedPreferences prefs = (SharedPreferences) a.preferences.target;
                // This stores the "notified_version" key, which NowPlayingCallback compares
                // against before scheduling its prompt.
                prefs.edit().putString("notified_version", a.versionItem.versionName).apply();
                return;
            }
        }
        // Reached when hasUpdate is false or currentVersion is null. Any stored version fields are
        // cleared.
        a.versionItem = null;
        a.versionData = null;
        String latest = "最新版本：";
        // A null latestVersion shows "已是最新" in its place.
        latest += versionData.latestVersion == null ? "已是最新" : versionData.latestVersion;
        a.latestVersionText.setText(latest);
        a.changelogText.setText("当前已是最新版本");
        a.statusText.setText("已是最新版本");
        // The button is relabelled to run the check again.
        a.actionButton.setText("重新检测");
    }
}
