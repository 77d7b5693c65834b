/*
 * Runs the search screen, with a query box and button, a results list and a history panel.
 * performSearch trims the query and, when it is not empty, starts MusicApi.loadMusicSwitch with a
 * MusicStatusListener carrying the query. Clicks in either list are handled by a
 * NowPlayingLauncher. The history store is one static PasswordHasher instance, and refreshHistory
 * copies its entries into the history adapter or hides the panel when there are none.
 */
package com.talsatia.whms;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.UiUtils;

import com.google.android.material.button.MaterialButton;

import app.media.MultiCallback;
import app.media.MusicApi;
import app.media.MusicStatusListener;
import app.media.NowPlayingLauncher;
import app.media.PasswordHasher;
import app.media.SearchActionClickListener;
import app.media.SearchEditorActionListener;
import app.media.SearchFocusListener;
import app.media.SongAdapter;
import app.media.SongListAdapter;

import base.BaseActivity;

import java.util.LinkedHashSet;

import compat.InsetsCompat;


public class SearchActivity extends BaseActivity {

    public EditText queryInput;
    public MaterialButton searchButton;
    public RecyclerView resultsList;
    public SongAdapter resultAdapter;
    public TextView emptyView;
    public ProgressBar loadingBar;

    // 搜索历史
    public LinearLayout historyLayout;
    public RecyclerView historyList;
    public SongListAdapter historyAdapter;
    public TextView clearHistoryButton;
    public PasswordHasher searchHistory;
    public java.util.ArrayList<String> historyItems = new java.util.ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.enableEdgeToEdge(this);
        setContentView(R.layout.activity_search);
        InsetsCompat.setOnApplyWindowInsetsListener(findViewById(R.id.search_root), new MultiCallback(0));

        queryInput = findViewById(R.id.et_search_query);
        searchButton = findViewById(R.id.btn_search);
        resultsList = findViewById(R.id.rv_search_results);
        emptyView = findViewById(R.id.tv_search_empty);
        loadingBar = findViewById(R.id.progress_loading);

        // 搜索历史控件
        historyLayout = findViewById(R.id.layout_history);
        historyList = findViewById(R.id.rv_history);
        clearHistoryButton = findViewById(R.id.tv_clear_history);

        // 初始化搜索历史管理器
        PasswordHasher history;
        // Lazily creates the shared history store under the class lock, so concurrent first calls
        // build only one; later activities reuse that instance instead of making their own.
        synchronized (PasswordHasher.class) {
            if (PasswordHasher.instance == null) {
                PasswordHasher.instance = new PasswordHasher(this, 13);
            }
            history = PasswordHasher.instance;
        }
        searchHistory = history;

        // 设置历史记录列表
        historyAdapter = new SongListAdapter(0);
        historyList.setLayoutManager(new GridLayoutManager());
        historyList.setAdapter(historyAdapter);
        historyAdapter.itemClickListener = new NowPlayingLauncher(this);

        // The clear-history link and the search button share SearchActionClickListener, told apart
        // by 0 and 1.
        clearHistoryButton.setOnClickListener(new SearchActionClickListener(this, 0));

        resultAdapter = new SongAdapter();
        resultsList.setLayoutManager(new LinearLayoutManager(this));
        resultsList.setAdapter(resultAdapter);
        resultAdapter.songSelectedListener = new NowPlayingLauncher(this);

        searchButton.setOnClickListener(new SearchActionClickListener(this, 1));

        // The keyboard action and focus changes on the query box each have their own listener
        // bound to this activity.
        queryInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        queryInput.setOnFocusChangeListener(new SearchFocusListener(this));

        // 初始加载搜索历史
        refreshHistory();
    }

    public final void performSearch() {
        String query = queryInput.getText().toString().trim();
        // An all-whitespace query trims to empty and only shows a warning toast, so no request is
        // made.
        if (query.isEmpty()) {
            ui.Toasts.showCustom(this, "请输入搜索内容", 1, "#E65100", "⚠");
            return;
        }
        MusicApi.loadMusicSwitch(new MusicStatusListener(this, query, 1));
    }

    public final void refreshHistory() {
        // Entries are a LinkedHashSet, so duplicates are already collapsed and copying it keeps
        // insertion order in the adapter.
        if (((LinkedHashSet) searchHistory.entries).isEmpty()) {
            historyLayout.setVisibility(View.GONE);
            return;
        }
        historyLayout.setVisibility(View.VISIBLE);
        java.util.ArrayList<String> hist = new java.util.ArrayList<>((LinkedHashSet) searchHistory.entries);
        // The adapter's own list is replaced in place before notifyDataSetChanged asks the list to
        // rebind.
        historyAdapter.items.clear();
        historyAdapter.items.addAll(hist);
        historyAdapter.notifyDataSetChanged();
    }

}
