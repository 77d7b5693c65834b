/*
 * Callback for the now-playing screen that plays two roles. As a request callback, its mode picks
 * which UI task runs on success or error. As a version-check callback, it schedules an update
 * prompt. A prompt appears at most once per version name, because the "notified_version"
 * preference that UpdateCheckCallback writes is checked first.
 */
package app.media;

import android.content.Context;

import app.backnav.CallbackTask;

import com.talsatia.whms.NowPlayingActivity;
import com.talsatia.whms.VersionCheckResp;
import com.talsatia.whms.VersionData;
import com.talsatia.whms.VersionItem;

public final class NowPlayingCallback implements RequestCallback, VersionCheckCallback {
    public final int mode;
    public final NowPlayingActivity activity;

    public NowPlayingCallback(NowPlayingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onNoUpdate() {
    }

    @Override
    public void showError(String message) {
        // Mode 0 routes the message to CallbackTask and any other mode to FavoriteMessageTask.
        // Both run on the UI thread.
        switch (mode) {
            case 0:
                activity.runOnUiThread(new CallbackTask(this, message, 8));
                return;
            default:
                activity.runOnUiThread(new FavoriteMessageTask(this, message, 1));
        }
    }

    @Override
    public void onUpdateAvailable(VersionCheckResp versionCheckResp) {
        if (versionCheckResp == null) {
            return;
        }
        if (versionCheckResp.code != 0) {
            return;
        }
        VersionData versionData = versionCheckResp.data;
        if (versionData == null) {
            return;
        }
        if (!versionData.hasUpdate) {
            return;
        }
        VersionItem currentVersion = versionData.currentVersion;
        if (currentVersion == null) {
            return;
        }
        String version = currentVersion.versionName;
        NowPlayingActivity a = activity;
        String notified = a.getApplicationContext().getSharedPreferences("update_pref", Context.MODE_PRIVATE).getString("notified_version", null);
        // Versions already recorded as notified are skipped, e.g. a notified "2.1" and a current
        // "2.1" give no prompt.
        if (version == null || version.equals(notified)) return;
        // The prompt task runs 800 ms later on the activity's handler.
        a.mainHandler.postDelayed(new ActionTask(10, this), 800L);
    }

    @Override
    public void onSuccess() {
        switch (mode) {
            case 0:
                // Mode 0 runs ActionTask 9; any other mode runs FavoriteAddedTask.
                activity.runOnUiThread(new ActionTask(9, this));
                return;
            default:
                activity.runOnUiThread(new FavoriteAddedTask(this, 3));
        }
    }

}
