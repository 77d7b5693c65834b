/*
 * Lets the user view and set the music stream volume with a seek bar and two step buttons.
 * onCreate caches AudioManager and the stream's maximum, which also becomes the seek bar range, so
 * progress maps one-to-one to volume steps. onResume reloads the current volume each time the
 * screen returns, since hardware keys or other apps can change it meanwhile, and updateVolumeText
 * turns a step into a percentage.
 */
package com.talsatia.whms;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import ui.UiUtils;

import app.media.MultiCallback;
import app.media.SeekBarListener;
import app.media.VolumeButtonListener;

import base.BaseActivity;

import java.util.WeakHashMap;

import compat.InsetsCompat;
import p0.ViewRegistry;

public class VolumeActivity extends BaseActivity {

    public SeekBar volumeSeekBar;
    public TextView percentText;
    public AudioManager audioManager;
    public int maxVolume;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.enableEdgeToEdge(this);
        setContentView(R.layout.activity_volume);

        // 处理 WindowInsets
        View rootView = findViewById(R.id.volume_root);
        WeakHashMap viewRegistry = ViewRegistry.views;
        InsetsCompat.setOnApplyWindowInsetsListener(rootView, new MultiCallback(3));

        volumeSeekBar = findViewById(R.id.seek_volume);
        percentText = findViewById(R.id.tv_volume_percent);
        ImageButton btnDown = findViewById(R.id.btn_volume_down);
        ImageButton btnUp = findViewById(R.id.btn_volume_up);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        volumeSeekBar.setMax(maxVolume);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 1));

        btnDown.setOnClickListener(new VolumeButtonListener(this, 0));
        btnUp.setOnClickListener(new VolumeButtonListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setProgress(current);
        updateVolumeText(current);
    }

    public final void updateVolumeText(int volume) {
        // Rounds to the nearest percent, e.g. step 7 of 15 gives 46.67, shown as 47%; a zero
        // maximum shows 0% instead of dividing by zero.
        int percent = maxVolume > 0 ? Math.round(volume * 100f / maxVolume) : 0;
        percentText.setText(percent + "%");
    }
}
