/*
 * One click handler serves several screens: mode picks the action, and the owner is cast to the
 * activity type that action needs. Mode 0 reloads announcements, 1 validates and submits a
 * password change, 2 starts clearing the cache off the main thread, and any other value drives the
 * update screen. If mode and owner don't match, the cast fails with ClassCastException on click.
 * The password path hashes both passwords before building a JSON POST, and sends network results
 * and local exceptions through one AppCallback tied to the activity.
 */
package app.media;

import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import com.talsatia.whms.AnnouncementsActivity;
import com.talsatia.whms.ChangePasswordActivity;
import com.talsatia.whms.R;
import com.talsatia.whms.SettingsActivity;
import com.talsatia.whms.UpdateActivity;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import base.BaseActivity;

public final class ClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Cast inside onClick according to mode, so it must be the activity type that mode expects.
     */
    public final BaseActivity owner;

    public ClickListener(BaseActivity activity, int mode) {
        this.mode = mode;
        this.owner = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(this.mode){

            case 0:
                AnnouncementsActivity announcementsActivity = (AnnouncementsActivity)this.owner;
                announcementsActivity.loadAnnouncements();
                break;
            
            case 1:
                ChangePasswordActivity pwdActivity = (ChangePasswordActivity)this.owner;
                // Null text becomes an empty string, so the checks below never see null.
                String oldPassword = pwdActivity.oldPassword.getText() == null ? "" : pwdActivity.oldPassword.getText().toString();
                String newPassword = pwdActivity.newPassword.getText() == null ? "" : pwdActivity.newPassword.getText().toString();
                String confirm    = pwdActivity.confirmPassword.getText() == null ? "" : pwdActivity.confirmPassword.getText().toString();
                // The checks run in order and stop at the first failure, so only one error shows;
                // e.g. old password "abc" fails the old-length check before the new password is
                // looked at.
                if (oldPassword.isEmpty()) {
                    pwdActivity.showError(pwdActivity.getString(R.string.changepwd_err_old_empty));
                } else if (oldPassword.length() < 6) {
                    pwdActivity.showError(pwdActivity.getString(R.string.changepwd_err_old_invalid));
                } else if (newPassword.isEmpty()) {
                    pwdActivity.showError(pwdActivity.getString(R.string.changepwd_err_new_empty));
                } else if (newPassword.length() < 6 || newPassword.length() > 128) {
                    pwdActivity.showError(pwdActivity.getString(R.string.changepwd_err_new_length));
                } else if (!newPassword.equals(confirm)) {
                    pwdActivity.showError(pwdActivity.getString(R.string.changepwd_err_confirm_mismatch));
                } else if (newPassword.equals(oldPassword)) {
                    pwdActivity.showError(pwdActivity.getString(R.string.changepwd_err_same_as_old));
                } else {
                    // The loading state is set and the old error hidden before the request, so a
                    // slow reply shows progress.
                    pwdActivity.setLoading(true);
                    pwdActivity.errorText.setVisibility(View.GONE);

                    String username  = ((SharedPreferences) pwdActivity.session.prefs).getString("username", "");
                    // A null or empty token means the request goes without an Authorization
                    // header.
                    String authToken = ((SharedPreferences) pwdActivity.session.prefs).getString("token", null);
                    // The same callback receives the network result (wrapped in AppCallback mode
                    // 27) and any local failure.
                    AppCallback callback = new AppCallback(21, pwdActivity);

                    try {
                        // Only the hashes go into the request body, never the typed passwords.
                        String oldHash   = PasswordHasher.hash(oldPassword);
                        String newHash   = PasswordHasher.hash(newPassword);
                        JSONObject body = new JSONObject();
                        body.put("username",     username);
                        body.put("old_password", oldHash);
                        body.put("new_password", newHash);

                        Request.Builder builder = new Request.Builder();
                        builder.url(MusicApi.API + "?module=account&action=reset_password");
                        builder.post(RequestBody.create(body.toString(), MusicApi.jsonType));
                        if (authToken != null && !authToken.isEmpty()) {
                            builder.addHeader("Authorization", "Bearer " + authToken);
                        }

                        MusicApi.client.newCall(builder.build()).enqueue(new AppCallback(27, callback));

                    } catch (Exception e) {
                        // Hashing or JSON errors are posted to the main thread as ResultRunnable
                        // mode 1 instead of being thrown out of onClick.
                        MusicApi.mainHandler.post(new ResultRunnable(callback, 1));
                    }
                }
                break;

            case 2:
                SettingsActivity settingsActivity = (SettingsActivity)this.owner;
                // The button is disabled first, so repeated taps don't queue more clear tasks.
                settingsActivity.clearCacheButton.setEnabled(false);
                settingsActivity.clearCacheButton.setText(R.string.settings_cache_clearing);
                // CacheTask mode 1 runs on the activity's executor, keeping file work off the UI
                // thread.
                settingsActivity.executor.execute(new CacheTask(settingsActivity, 1));
                break;
            
            default:
                UpdateActivity updateActivity = (UpdateActivity)this.owner;

                String apkPath = ((SharedPreferences) updateActivity.preferences.target).getString("downloaded_apk_path", null);
                // A stored downloaded-APK path takes priority: the app installs it instead of
                // checking or downloading again.
                if (apkPath != null) {
                    updateActivity.installApk();
                    break;
                }
                // Without version data, a check starts on a new thread with separate success and
                // error callbacks, and the button stays disabled until one of them replies.
                if (updateActivity.versionData == null || updateActivity.versionData.currentVersion == null) {
                    updateActivity.statusText.setText("正在检测更新...");
                    updateActivity.actionButton.setEnabled(false);
                    callbacks.ResponseHandler versionCallback = new callbacks.ResponseHandler(updateActivity);
                    UpdateCheckCallback errorCallback = new UpdateCheckCallback(updateActivity);
                    new Thread(new app.backnav.CallbackTask(versionCallback, errorCallback, 18)).start();
                    break;
                }

                // Below API 29, storage permission is checked at runtime (0 means granted); if it
                // is missing, both storage permissions are requested with code 1001 and the user
                // is asked to retry, so nothing downloads on this click.
                if (Build.VERSION.SDK_INT < 29 && compat.ContextCompat.checkSelfPermission(updateActivity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    k7.d_2.I(updateActivity, new String[]{
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"
                    }, 1001);
                    updateActivity.statusText.setText("请授予存储权限后重试");
                    break;
                }

                // Reached only when version data is present and no permission request was needed.
                updateActivity.startDownload(updateActivity.versionData);
                break;
        }
    }
}
