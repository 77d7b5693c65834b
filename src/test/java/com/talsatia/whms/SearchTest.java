package com.talsatia.whms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import app.media.FavoriteSong;
import app.media.PasswordHasher;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private SharedPreferences history;

    @Before
    public void setUp() {
        TestServer.get();
        history = RuntimeEnvironment.getApplication().getSharedPreferences("wh_search_history", 0);
    }

    // A fresh process: the history singleton is read again from the saved preferences.
    private static SearchActivity open() {
        PasswordHasher.instance = null;
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private static void search(SearchActivity a, String query) {
        a.queryInput.setText(query);
        a.searchButton.performClick();
    }

    private static void waitForAnswer(SearchActivity a) {
        TestServer.waitFor(() -> a.resultsList.getChildCount() > 0 || a.emptyView.getVisibility() == View.VISIBLE);
    }

    private static List<String> rows(ViewGroup list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    @Test
    public void blankQueryFromKeyboardSearchWarnsAndSendsNothing() {
        SearchActivity a = open();
        a.queryInput.setText("   ");
        a.queryInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("⚠ 请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.loadingBar.getVisibility());
        assertEquals(View.GONE, a.historyLayout.getVisibility());
        assertEquals("[]", history.getString("history", "[]"));
    }

    @Test
    public void disabledMusicSwitchShowsMessageAndMakesNoSearch() {
        TestServer.get().setMusicEnabled(false, "音乐功能维护中");
        try {
            SearchActivity a = open();
            search(a, "林夕月");
            TestServer.waitFor(() -> "⚠ 音乐功能维护中".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, a.loadingBar.getVisibility());
            assertEquals(0, a.resultsList.getChildCount());
            assertEquals("[]", history.getString("history", "[]"));
        } finally {
            TestServer.get().setMusicEnabled(true, "");
        }
    }

    @Test
    public void searchShowsRowsAndSavesQueryOnce() {
        SearchActivity a = open();
        search(a, "林夕月");
        waitForAnswer(a);
        assertEquals(Arrays.asList("夜空中的星", "遥远的海"), rows(a.resultsList, R.id.tv_song_title));
        assertEquals(Arrays.asList("林夕月", "林夕月"), rows(a.resultsList, R.id.tv_song_artist));
        assertEquals(Arrays.asList("--:--", "--:--"), rows(a.resultsList, R.id.tv_song_duration));
        assertEquals(View.GONE, a.loadingBar.getVisibility());
        assertEquals(View.GONE, a.historyLayout.getVisibility());

        search(a, "Li Wei");
        TestServer.waitFor(() -> rows(a.resultsList, R.id.tv_song_title).contains("Slow River"));
        search(a, "林夕月");
        TestServer.waitFor(() -> rows(a.resultsList, R.id.tv_song_title).contains("遥远的海"));

        SearchActivity reopened = open();
        assertEquals(View.VISIBLE, reopened.historyLayout.getVisibility());
        assertEquals(Arrays.asList("林夕月", "Li Wei"), rows(reopened.historyList, R.id.tv_history_keyword));
    }

    @Test
    public void noResultShowsEmptyTextAndHistory() {
        SearchActivity a = open();
        search(a, "zzqq");
        waitForAnswer(a);
        assertEquals(a.getString(R.string.search_empty), a.emptyView.getText().toString());
        assertEquals(View.GONE, a.resultsList.getVisibility());
        assertEquals(View.VISIBLE, a.historyLayout.getVisibility());
        assertEquals(Arrays.asList("zzqq"), rows(a.historyList, R.id.tv_history_keyword));
    }

    @Test
    public void tappingResultOpensPlayerWithSearchList() {
        SearchActivity a = open();
        search(a, "林夕月");
        waitForAnswer(a);
        a.resultsList.getChildAt(1).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(NowPlayingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1860005", ((FavoriteSong) intent.getSerializableExtra("extra_network_song")).mid);
        List<FavoriteSong> list = (List<FavoriteSong>) intent.getSerializableExtra("extra_network_song_list");
        assertEquals(2, list.size());
        assertEquals("1860001", list.get(0).mid);
        assertEquals("遥远的海", list.get(1).title);
        assertEquals(1, intent.getIntExtra("extra_position", -1));
    }

    @Test
    public void historyTapSearchesKeywordAndClearEmptiesIt() {
        history.edit().putString("history", "[\"Li Wei\",\"Anna\"]").commit();
        SearchActivity a = open();
        assertEquals(Arrays.asList("Li Wei", "Anna"), rows(a.historyList, R.id.tv_history_keyword));
        a.historyList.getChildAt(0).performClick();
        assertEquals("Li Wei", a.queryInput.getText().toString());
        waitForAnswer(a);
        assertEquals(Arrays.asList("江南雨", "Slow River"), rows(a.resultsList, R.id.tv_song_title));

        a.clearHistoryButton.performClick();
        assertEquals(View.GONE, a.historyLayout.getVisibility());
        assertEquals("[]", history.getString("history", null));
        assertEquals(View.GONE, open().historyLayout.getVisibility());
    }
}
