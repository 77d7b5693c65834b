/*
 * Shows cache settings: the current cache size, six buttons to pick a cache limit, and a button to
 * clear the cache. A CacheTask runs on the single background executor after the size label is set
 * to 0 B, and the executor is shut down in onDestroy. The chosen limit is read from cacheManager's
 * preferences under cache_limit_index, and refreshLimitButtons highlights the matching button and
 * labels it from SongCache.CACHE_LIMIT_LABELS.
 */
package com.talsatia.whms;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.TextView;

import ui.UiUtils;

import com.google.android.material.button.MaterialButton;

import app.media.CacheLimitClickListener;
import app.media.CacheTask;
import app.media.ClickListener;
import app.media.MultiCallback;
import app.media.SongCache;

import base.BaseActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import compat.InsetsCompat;

/**
 * 设置页
 */
public class SettingsActivity extends BaseActivity {

    public SongCache cacheManager;
    /**
     * A single worker thread, so tasks queued here run one after another.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public TextView cacheSizeView;
    public TextView cacheLimitView;
    /**
     * Slots 0 to 5 match the index passed to each CacheLimitClickListener and the stored limit
     * index.
     */
    public final MaterialButton[] limitButtons = new MaterialButton[6];
    public MaterialButton clearCacheButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.enableEdgeToEdge(this);
        setContentView(R.layout.activity_settings);
        InsetsCompat.setOnApplyWindowInsetsListener(findViewById(R.id.settings_root), new MultiCallback(1));

        cacheManager = new SongCache(this);

        cacheSizeView = findViewById(R.id.tv_cache_size);
        cacheLimitView = findViewById(R.id.tv_cache_limit_current);

        clearCacheButton = findViewById(R.id.btn_clear_cache);

        // 初始化缓存限制按钮
        limitButtons[0] = findViewById(R.id.btn_limit_0);
        limitButtons[1] = findViewById(R.id.btn_limit_1);
        limitButtons[2] = findViewById(R.id.btn_limit_2);
        limitButtons[3] = findViewById(R.id.btn_limit_3);
        limitButtons[4] = findViewById(R.id.btn_limit_4);
        limitButtons[5] = findViewById(R.id.btn_limit_5);

        for (int i = 0; i < limitButtons.length; i++) {
            final int index = i;
            limitButtons[i].setOnClickListener(new CacheLimitClickListener(this, index));
        }

        // Shown as 0 B first, so the label isn't blank before the background task runs.
        cacheSizeView.setText(formatBytes(0));
        CacheTask cacheScanRunnable = new CacheTask(this, 0);
        executor.execute(cacheScanRunnable);
        refreshLimitButtons();

        clearCacheButton.setOnClickListener(new ClickListener(this, 2));
    }

    /**
     * 刷新缓存限制按钮的选中状态
     */
    public final void refreshLimitButtons() {
        // Defaults to index 1 when nothing is stored; the value indexes CACHE_LIMIT_LABELS directly
        // and is matched against button indices 0 to 5.
        int currentIndex = cacheManager.prefs.getInt("cache_limit_index", 1);
        String limitLabel = SongCache.CACHE_LIMIT_LABELS[currentIndex];
        cacheLimitView.setText(getString(R.string.settings_cache_limit_current_format, limitLabel));

        int checkedColor = getColor(R.color.md_primary);
        int checkedTextColor = getColor(R.color.md_on_primary);
        int uncheckedBg = getColor(R.color.md_surface_container);
        int uncheckedStroke = getColor(R.color.md_outline_variant);

        // The selected button gets a filled primary background with no stroke, and every other
        // button gets a surface background, primary text and an outline stroke, so exactly one
        // button looks chosen when the index is 0 to 5.
        for (int i = 0; i < limitButtons.length; i++) {
            MaterialButton btn = limitButtons[i];
            if (i == currentIndex) {
                // 选中态：主题色背景
                btn.setBackgroundTintList(ColorStateList.valueOf(checkedColor));
                btn.setTextColor(checkedTextColor);
                btn.setStrokeColor(ColorStateList.valueOf(checkedColor));
                btn.setStrokeWidthResource(R.dimen.zero);
            } else {
                // 未选中态：主题色字
                btn.setBackgroundTintList(ColorStateList.valueOf(uncheckedBg));
                btn.setTextColor(checkedColor);
                btn.setStrokeColor(ColorStateList.valueOf(uncheckedStroke));
                btn.setStrokeWidthResource(R.dimen.button_stroke_width);
            }
        }
    }

    /**
     * Picks the unit from the base-1024 logarithm, capped at GB. For 1536 bytes the log ratio is
     * about 1.06, so unit 1 gives 1.5 KB; 500 bytes stays at unit 0 and prints 500 B; about 5 TB
     * goes past GB and is shown as 5120.0 GB. Zero or negative sizes return 0 B before the
     * logarithm, which would otherwise be undefined.
     */
    public static String formatBytes(long bytes) {
        if (bytes <= 0) return "0 B";
        String[] units = {"B", "KB", "MB", "GB"};
        int unitIndex = (int) Math.floor(Math.log(bytes) / Math.log(1024));
        if (unitIndex >= units.length) unitIndex = units.length - 1;
        double size = bytes / Math.pow(1024, unitIndex);
        if (unitIndex == 0) {
            return String.format("%d B", (long) size);
        }
        return String.format("%.1f %s", size, units[unitIndex]);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdownNow drops queued tasks and interrupts a running one, so background work does not
        // outlive the screen.
        executor.shutdownNow();
    }
}
