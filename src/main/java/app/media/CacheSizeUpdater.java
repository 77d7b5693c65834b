package app.media;

import com.talsatia.whms.SettingsActivity;

public final class CacheSizeUpdater implements Runnable {
    public final SettingsActivity activity;
    public final long size;

    public CacheSizeUpdater(SettingsActivity settingsActivity, long j) {
        this.activity = settingsActivity;
        this.size = j;
    }

    @Override
    public final void run() {
        this.activity.cacheSizeView.setText(SettingsActivity.formatBytes(this.size));
    }
}
