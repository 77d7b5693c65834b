/*
 * Lists announcements from an AnnouncementStore. The same store instance backs the adapter and
 * performs the fetch. loadAnnouncements puts the screen into a loading state and starts the
 * request with an AppCallback tied to this activity. Item taps reach the activity through the
 * adapter's callback, and the retry button goes through a ClickListener.
 */
package com.talsatia.whms;

import insets.WindowHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backnav.MultiDispatchAdapter;
import ui.UiUtils;

import com.google.android.material.button.MaterialButton;

import app.media.AppCallback;
import app.media.AnnouncementStore;
import app.media.ClickListener;
import app.media.AnnouncementAdapter;

import base.BaseActivity;

import compat.InsetsCompat;

public class AnnouncementsActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public AnnouncementAdapter adapter;
    public AnnouncementStore announcementLoader;
    public ProgressBar progressBar;
    public TextView emptyView;
    public MaterialButton retryButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.enableEdgeToEdge(this);
        setContentView(R.layout.activity_announcements);

        final View root = findViewById(R.id.ann_root);
        InsetsCompat.setOnApplyWindowInsetsListener(root, new WindowHelper(20));

        announcementLoader = new AnnouncementStore(this);
        recyclerView = findViewById(R.id.rv_announcements);
        progressBar = findViewById(R.id.progress_loading);
        emptyView = findViewById(R.id.tv_empty);
        retryButton = findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(new ClickListener(this, 0));

        // The adapter and the fetch in loadAnnouncements share this one store instance.
        adapter = new AnnouncementAdapter(announcementLoader);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.callback = new MultiDispatchAdapter(2, this);

        loadAnnouncements();
    }

    /**
     * Leaves only the progress bar visible. Nothing here shows the list, the empty text or the
     * retry button again, so the result callback has to restore them. Calling this again always
     * restarts from this state.
     */
    public final void loadAnnouncements() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);

        announcementLoader.fetchList(new AppCallback(20, this));
    }

}
