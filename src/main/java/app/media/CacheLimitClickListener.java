/*
 * Handles a tap on one cache-limit choice in settings. It stores the chosen index in the cache's
 * preferences, queues an ActionTask on the cache executor and refreshes the limit buttons. It then
 * shows a toast naming the new limit and shows zero bytes until a queued CacheTask posts the
 * measured size.
 */
package app.media;

import android.view.View;

import com.talsatia.whms.R;
import com.talsatia.whms.SettingsActivity;

import ui.Toasts;

public final class CacheLimitClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    /**
     * Position of the tapped choice; it is used raw for the label lookup and clamped for storage.
     */
    public final int limitIndex;

    public CacheLimitClickListener(SettingsActivity settingsActivity, int limitIndex) {
        this.activity = settingsActivity;
        this.limitIndex = limitIndex;
    }

    @Override
    public final void onClick(View view) {
        SettingsActivity settingsActivity = this.activity;
        SongCache songCache = settingsActivity.cacheManager;
        int i = this.limitIndex;
        // Clamps the stored index into 0..5, so 7 is saved as 5 and -2 as 0, keeping the
        // preference inside the range of six limits.
        if (i < 0) {
            i = 0;
        }
        if (i >= 6) {
            i = 5;
        }
        songCache.prefs.edit().putInt("cache_limit_index", i).apply();
        SongCache.executor.execute(new ActionTask(12, songCache));
        settingsActivity.refreshLimitButtons();
        // The label is looked up with the unclamped index.
        Toasts.showInfo(settingsActivity, settingsActivity.getString(R.string.settings_cache_limit_changed, SongCache.CACHE_LIMIT_LABELS[this.limitIndex]));
        // Placeholder size; the real value arrives later through CacheSizeUpdater.
        settingsActivity.cacheSizeView.setText(SettingsActivity.formatBytes(0L));
        // Rescanned on the trim's executor, after the trim.
        SongCache.executor.execute(new CacheTask(settingsActivity, 0));
    }
}
