/*
 * Runs one cache step for the settings screen, picked by mode. Mode 0 measures the cache and posts
 * the size to the size view. Mode 1 cancels the cache manager, deletes the cache directory's
 * entries and posts mode 2 to the clear button. Any other mode resets the button, shows zero bytes
 * and a toast.
 */
package app.media;

import com.talsatia.whms.R;
import com.talsatia.whms.SettingsActivity;

import java.io.File;

import ui.Toasts;

public final class CacheTask implements Runnable {
    public final int mode;
    public final SettingsActivity activity;

    public CacheTask(SettingsActivity settingsActivity, int mode) {
        this.mode = mode;
        this.activity = settingsActivity;
    }

    @Override
    public final void run() {
        SettingsActivity settingsActivity = this.activity;
        switch (this.mode) {
            case 0:
                long cacheSize = settingsActivity.cacheManager.cacheSize();
                settingsActivity.cacheSizeView.post(new CacheSizeUpdater(settingsActivity, cacheSize));
                return;
            case 1:
                settingsActivity.cacheManager.cancel();
                // listFiles gives null when the directory is missing or unreadable, and then
                // nothing is deleted. Only top-level entries are removed, and File.delete fails on
                // a non-empty subdirectory.
                File[] listFiles = settingsActivity.cacheManager.cacheDir.listFiles();
                if (listFiles != null) {
                    for (File file : listFiles) {
                        file.delete();
                    }
                }
                // The final step touches views, so it is posted to the button's thread instead of
                // running here.
                settingsActivity.clearCacheButton.post(new CacheTask(settingsActivity, 2));
                return;
            default:
                settingsActivity.clearCacheButton.setText(R.string.settings_cache_clear_btn);
                settingsActivity.clearCacheButton.setEnabled(true);
                settingsActivity.cacheSizeView.setText(SettingsActivity.formatBytes(0L));
                Toasts.showInfo(settingsActivity, settingsActivity.getString(R.string.settings_cache_cleared));
                return;
        }
    }
}
