/*
 * Lists audio tracks found on the device. onCreate wires the views and adapter, then either calls
 * loadTracks at once when the read permission is already held or asks for it through
 * permissionLauncher, whose result goes to a LocalMusicCallbacks. loadTracks reuses the shared
 * LocalMusicCache while it is fresh, otherwise queries MediaStore and refreshes that cache, then
 * fills the adapter or falls back to showEmptyState.
 */
package com.talsatia.whms;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.b0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.UiUtils;

import app.media.LocalMusicCache;
import app.media.LocalMusicCallbacks;
import app.media.Song;
import app.media.SongListAdapter;

import insets.WindowHelper;

import result.ActivityResultLauncher;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import compat.ContextCompat;

import compat.InsetsCompat;

public class LocalMusicActivity extends BaseActivity {

    public RecyclerView trackList;
    public SongListAdapter trackAdapter;
    public TextView trackCountView, emptyView;

    /**
     * Registered in a field initializer so the registration exists before the activity starts, as
     * the activity result API requires; each instance takes a fresh key from the shared counter,
     * such as activity_rq#0 and then activity_rq#1.
     */
    public final ActivityResultLauncher permissionLauncher =
        activityResultRegistry.register("activity_rq#" + nextLocalRequestCode.getAndIncrement(), this,
                new b0_2(2), new LocalMusicCallbacks(this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.enableEdgeToEdge(this);
        setContentView(R.layout.activity_local_music);
        InsetsCompat.setOnApplyWindowInsetsListener(findViewById(R.id.lm_root), new WindowHelper(25));

        trackCountView = findViewById(R.id.tv_track_count);
        emptyView = findViewById(R.id.tv_empty);
        trackList = findViewById(R.id.rv_songs);

        trackAdapter = new SongListAdapter(1);
        trackAdapter.itemClickListener = new LocalMusicCallbacks(this);
        trackList.setLayoutManager(new LinearLayoutManager(this));
        trackList.setAdapter(trackAdapter);

        // Android 13 (TIRAMISU) and later grant audio access through READ_MEDIA_AUDIO, while older
        // releases need READ_EXTERNAL_STORAGE.
        String perm = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_AUDIO
                : Manifest.permission.READ_EXTERNAL_STORAGE;

        if (ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED) {
            loadTracks();
        } else {
            permissionLauncher.launch(perm);
        }
    }

    public final void loadTracks() {
        ContentResolver cr = getContentResolver();
        List<Song> tracks;
        // A list stored in LocalMusicCache.songs less than 300000 ms (5 minutes) ago, by LocalMusicCache.loadedAt, is reused without
        // querying; a stored empty list counts too.
        if (LocalMusicCache.songs != null && (System.currentTimeMillis() - LocalMusicCache.loadedAt) < 300000L) {
            // Copied, so the list handed to the adapter is a separate object from the cached one.
            tracks = new ArrayList<>(LocalMusicCache.songs);
        } else {
            tracks = new ArrayList<>();
            String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
            };
            // Keeps only rows flagged as music that last at least 10000 ms (10 seconds), so a
            // 9-second clip is dropped.
            String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0 AND " +
                               MediaStore.Audio.Media.DURATION + " >= 10000";
            String sort = MediaStore.Audio.Media.TITLE + " ASC";

            try (Cursor cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, null, sort)) {
                // A null cursor leaves tracks empty and the cache untouched, so the screen shows
                // the empty state and the next call queries again.
                if (cursor != null) {
                    int idCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
                    int titleCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
                    int artistCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                    int dataCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                    int durCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);

                    while (cursor.moveToNext()) {
                        cursor.getLong(idCol);
                        String title = cursor.getString(titleCol);
                        String artist = cursor.getString(artistCol);
                        String data = cursor.getString(dataCol);
                        long duration = cursor.getLong(durCol);
                        // Rows without a title or file path are skipped, while a missing artist
                        // becomes <unknown> instead of dropping the row.
                        if (title == null || title.isEmpty() || data == null || data.isEmpty()) continue;
                        if (artist == null || artist.isEmpty()) artist = "<unknown>";
                        tracks.add(new Song(title, artist, data, duration));
                    }
                    // 仅在查询成功时更新缓存
                    LocalMusicCache.songs = new ArrayList<>(tracks);
                    LocalMusicCache.loadedAt = System.currentTimeMillis();
                }
            }
        }

        if (tracks.isEmpty()) {
            showEmptyState();
            return;
        }

        // Both visibilities are set here because an earlier call may have left the empty state
        // showing.
        trackList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        ArrayList items = trackAdapter.items;
        // The adapter's own list is replaced in place, then notifyDataSetChanged makes the list
        // rebind its rows.
        items.clear();
        items.addAll(tracks);
        trackAdapter.notifyDataSetChanged();
        trackCountView.setText(getString(R.string.lm_track_count, tracks.size()));
    }

    /**
     * Used when no tracks come back, whether from an empty cached list or from a query with no
     * matching rows.
     */
    public final void showEmptyState() {
        trackList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        trackCountView.setText(getString(R.string.lm_track_count, 0));
    }
}
