/*
 * Writes a byte count, measured off the UI thread by CacheTask, into the settings screen's
 * cache-size view; it is posted to that view so the text changes on the view's thread.
 */
package app.media;

import com.talsatia.whms.SettingsActivity;

public final class CacheSizeUpdater implements Runnable {
    public final SettingsActivity activity;
    /**
     * Size in bytes, formatted by SettingsActivity.formatBytes when run.
     */
    public final long size;

    public CacheSizeUpdater(SettingsActivity settingsActivity, long size) {
        this.activity = settingsActivity;
        this.size = size;
    }

    @Override
    public final void run() {
        this.activity.cacheSizeView.setText(SettingsActivity.formatBytes(this.size));
    }
}
