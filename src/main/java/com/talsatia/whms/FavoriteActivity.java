/*
 * Shows the user's favourite songs. onCreate fills the list from the local FavoritesStore map.
 * Each onResume checks the login session and, when logged in, requests the server list with the
 * stored token. The response goes to a PasswordHasher wrapping the store and a SongLoadCallback,
 * which also handles request errors.
 */
package com.talsatia.whms;

import insets.WindowHelper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.UiUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.media.FavoriteItemClickListener;
import app.media.SongLoadCallback;
import app.media.SongAdapter;
import app.media.PasswordHasher;
import app.media.FavoritesStore;
import app.media.MusicApi;
import app.media.PositionClickHandler;

import base.BaseActivity;

import java.util.ArrayList;

import touch.SwipeTouchHelper;

import compat.InsetsCompat;

public class FavoriteActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public TextView trackCountView;
    public TextView emptyText;
    public LinearLayout emptyLayout;
    public ProgressBar progressBar;
    public SongAdapter adapter;
    public FavoritesStore favoriteStore;
    public PasswordHasher session;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.enableEdgeToEdge(this);
        setContentView(R.layout.activity_favorite);

        final View root = findViewById(R.id.favorite_root);
        InsetsCompat.setOnApplyWindowInsetsListener(root, new WindowHelper(24));

        recyclerView = findViewById(R.id.rv_favorites);
        trackCountView = findViewById(R.id.tv_track_count);
        emptyText = findViewById(R.id.tv_empty);
        emptyLayout = findViewById(R.id.layout_empty);
        progressBar = findViewById(R.id.progress);
        favoriteStore = FavoritesStore.getInstance(this);
        session = new PasswordHasher(this);

        adapter = new SongAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Song selection and favourite toggles each get their own FavoriteItemClickListener on
        // this activity.
        adapter.songSelectedListener = new FavoriteItemClickListener(this);
        adapter.favoriteListener = new FavoriteItemClickListener(this);

        new SwipeTouchHelper(new PositionClickHandler(this, 1)).attachToRecyclerView(recyclerView);

        loadFavorites();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When logged out, the list and count are hidden, the empty layout shows a login prompt,
        // and no request is sent.
        if (!session.isLoggedIn()) {
            recyclerView.setVisibility(View.GONE);
            trackCountView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("请先登录后查看收藏");
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            return;
        }

        setProgressVisible(true);

        // 从服务器拉取收藏列表
        SharedPreferences p = (SharedPreferences) session.prefs;
        String token = p.getString("token", null);
        SongLoadCallback callback = new SongLoadCallback(this, 1);
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(MusicApi.API + "?module=favorite&action=list");
            builder.addHeader("Authorization", "Bearer " + token);
            builder.get();
            Request request = builder.build();
            OkHttpClient client = FavoritesStore.httpClient;
            // The call runs asynchronously on the shared FavoritesStore client, so onResume
            // returns while the spinner is still showing.
            client.newCall(request).enqueue(new PasswordHasher(favoriteStore, callback, 16, false));
        } catch (Exception e) {
            // Errors while building or queueing the request go through the same callback that
            // handles the response.
            callback.showError("请求失败，请稍后重试");
        }
    }

    public final void loadFavorites() {
        // Copies the map's values into a new list. An empty map shows the empty layout and leaves
        // the adapter as it was.
        ArrayList data = new ArrayList<>(favoriteStore.favorites.values());

        if (data.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            trackCountView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            trackCountView.setVisibility(View.VISIBLE);
            // Formats with the default locale, so 12 favourites give "12 首收藏".
            trackCountView.setText(String.format("%d 首收藏", data.size()));
            adapter.songs.clear();
            adapter.songs.addAll(data);
            // Reset to -1 so no index from the previous list carries over to the new contents.
            adapter.playingPosition = -1;
            adapter.notifyDataSetChanged();
        }
    }

    public final void setProgressVisible(boolean visible) {
        if (progressBar != null) {
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

}
