/*
 * Builds the main menu: a user card, feature cards each bound to a MenuItemClickListener with its
 * own number, and an unread-announcement dot. The user card reads login state from userSession.
 * sessionListener stays in userSession's listener list from onCreate until onDestroy. The unread
 * dot is computed from locally cached announcements and read ids and recomputed on every resume,
 * while onCreate also starts fetchList on the announcement store.
 */
package com.talsatia.whms;

import insets.WindowHelper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ui.UiUtils;

import app.media.Announcement;
import app.media.AnnouncementStore;
import app.media.AppCallback;
import app.media.MenuActivityRef;
import app.media.MenuItemClickListener;
import app.media.PasswordHasher;

import base.BaseActivity;

import java.util.ArrayList;

import compat.InsetsCompat;

/**
 * 主页面
 * 包含：用户卡片、本地音乐、搜索、收藏、下载、设置、关于、检查更新、公告 等入口。
 */
public class MenuActivity extends BaseActivity {

    public TextView userNameView;
    public TextView avatarLetterView;
    public View userCard;
    public PasswordHasher userSession;
    public AnnouncementStore announcementRepo;
    public View announcementUnreadIndicator;

    /**
     * Created with the activity, and the same object is added in onCreate and removed in
     * onDestroy, so both calls must use this one instance.
     */
    public final MenuActivityRef sessionListener = new MenuActivityRef(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.enableEdgeToEdge(this);
        setContentView(R.layout.activity_menu);
        InsetsCompat.setOnApplyWindowInsetsListener(findViewById(R.id.menu_root), new WindowHelper(27));

        userSession = new PasswordHasher(this);
        userCard = findViewById(R.id.card_user);
        userNameView = findViewById(R.id.tv_user_name);
        avatarLetterView = findViewById(R.id.tv_user_avatar_letter);

        userCard.setOnClickListener(new MenuItemClickListener(this, 1));
        refreshUserInfo();

        // The contains check keeps the listener from appearing twice in the list.
        ArrayList listeners = (ArrayList) userSession.entries;
        if (sessionListener != null && !listeners.contains(sessionListener)) {
            listeners.add(sessionListener);
        }

        findViewById(R.id.card_local_music).setOnClickListener(new MenuItemClickListener(this, 2));
        findViewById(R.id.card_search).setOnClickListener(new MenuItemClickListener(this, 3));
        findViewById(R.id.card_favorite).setOnClickListener(new MenuItemClickListener(this, 4));
        findViewById(R.id.card_downloads).setOnClickListener(new MenuItemClickListener(this, 5));
        findViewById(R.id.card_settings).setOnClickListener(new MenuItemClickListener(this, 6));
        findViewById(R.id.card_about).setOnClickListener(new MenuItemClickListener(this, 7));
        findViewById(R.id.card_check_update).setOnClickListener(new MenuItemClickListener(this, 8));

        announcementUnreadIndicator = findViewById(R.id.indicator_ann_unread);
        findViewById(R.id.card_announcements).setOnClickListener(new MenuItemClickListener(this, 0));
        announcementRepo = new AnnouncementStore(this);
        refreshUnreadIndicator();

        announcementRepo.fetchList(new AppCallback(24, this));
    }

    /**
     * Counts cached announcements whose id is not in the read set. For example, 3 cached with 2
     * ids read gives 1 unread and shows the dot, while an empty cache hides it.
     */
    public final void refreshUnreadIndicator() {
        java.util.ArrayList<Announcement> local = announcementRepo.loadCache();
        java.util.HashSet<String> localRead = announcementRepo.loadReadIds();
        int unread = 0;
        for (Announcement a : local) {
            if (!localRead.contains(a.id)) unread++;
        }
        announcementUnreadIndicator.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    public final void refreshUserInfo() {
        // Returns early if the views have not been looked up yet.
        if (userNameView == null || avatarLetterView == null) return;
        if (userSession.isLoggedIn()) {
            String username = ((SharedPreferences) userSession.prefs).getString("username", "");
            userNameView.setText(username);
            // The avatar shows the first letter in upper case, so a stored username of music shows
            // M; an empty name leaves the avatar text as it was.
            if (username != null && !username.isEmpty()) {
                avatarLetterView.setText(String.valueOf(Character.toUpperCase(username.charAt(0))));
            }
        } else {
            userNameView.setText(R.string.menu_user_not_logged_in);
            avatarLetterView.setText("");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Guarded because refreshUnreadIndicator reads the indicator view directly.
        if (announcementUnreadIndicator != null) {
            refreshUnreadIndicator();
        }
        refreshUserInfo();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((ArrayList) userSession.entries).remove(sessionListener);
    }
}
