/*
 * Lists downloaded songs from the download manager's JSON index. It keeps only entries whose file
 * still exists in the download directory and is non-empty. The list is rebuilt in onCreate and
 * again on every onResume, so files removed while away drop out on return. Taps and swipes on the
 * same RecyclerView are routed to separate handlers that hold this activity.
 */
package com.talsatia.whms;

import insets.WindowHelper;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backnav.MultiDispatchAdapter;
import ui.UiUtils;

import app.media.SongListAdapter;
import app.media.Song;
import app.media.DownloadManager;
import app.media.PositionClickHandler;

import base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

import touch.SwipeTouchHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import compat.InsetsCompat;

public class DownloadedMusicActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public TextView trackCountView;
    public TextView emptyView;
    public SongListAdapter adapter;
    public DownloadManager downloadStore;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.enableEdgeToEdge(this);
        setContentView(R.layout.activity_downloaded);

        final View root = findViewById(R.id.downloaded_root);
        InsetsCompat.setOnApplyWindowInsetsListener(root, new WindowHelper(23));

        recyclerView = findViewById(R.id.rv_downloaded);
        trackCountView = findViewById(R.id.tv_track_count);
        emptyView = findViewById(R.id.tv_empty);
        downloadStore = DownloadManager.getInstance(this);

        adapter = new SongListAdapter(1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Taps go to a MultiDispatchAdapter with index 3, and swipes go to the
        // PositionClickHandler with index 0.
        adapter.itemClickListener = new MultiDispatchAdapter(3, this);

        new SwipeTouchHelper(new PositionClickHandler(this, 0)).attachToRecyclerView(recyclerView);

        loadDownloadedTracks();
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadDownloadedTracks();
    }

    // 读取下载索引，只列出仍存在且非空的文件
    public final void loadDownloadedTracks() {
        // Built fresh on each call and copied into the adapter only at the end, so a failed read
        // never leaves the adapter half-filled.
        ArrayList<Song> tracks = new ArrayList<>();
        try {
            File indexFile = downloadStore.indexFile;
            if (indexFile.exists()) {
                JSONArray array = new JSONArray(DownloadManager.readFile(indexFile));
                for (int i = 0; i < array.length(); i++) {
                    // getString throws when an entry has no "file" key; the outer catch then ends
                    // the whole loop, but tracks collected before that entry are still shown.
                    JSONObject entry = array.getJSONObject(i);
                    String fileName = entry.getString("file");
                    File file = new File(downloadStore.downloadDir, fileName);
                    if (file.exists() && file.length() != 0L) {
                        // The title falls back to the file name, and the artist falls back to the
                        // fixed unknown-singer text, when those keys are absent.
                        String title = entry.optString("title", fileName);
                        String artist = entry.optString("artist", "未知歌手");
                        String path = file.getAbsolutePath();
                        // Stays 0 when the retriever cannot read the file or reports no duration;
                        // otherwise it is the reported milliseconds, so "215000" gives 215000.
                        long duration = 0L;
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(file.getAbsolutePath());
                            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            if (durationText != null) {
                                duration = Long.parseLong(durationText);
                            }
                        } catch (Exception ignored) {
                        } finally {
                            // Released in finally so each retriever is freed even when reading
                            // fails.
                            try { retriever.release(); } catch (Exception ignored) {}
                        }
                        tracks.add(new Song(title, artist, path, duration));
                    }
                }
            }
        } catch (Exception ignored) {}

        // With no tracks, the adapter is left untouched and only the empty message shows.
        // Otherwise its items are replaced wholesale, and the count string is formatted with the
        // list size, for example download_count with 3.
        if (tracks.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            trackCountView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            trackCountView.setVisibility(View.VISIBLE);
            trackCountView.setText(getString(R.string.download_count, tracks.size()));
            adapter.items.clear();
            adapter.items.addAll(tracks);
            adapter.notifyDataSetChanged();
        }
    }

}
