/*
 * Receives the backend's switch result for one query. A disabled switch stops the loading bar and
 * shows the server message as a warning toast. An enabled switch records the query in search
 * history and starts the search.
 */
package app.media;

import android.view.View;

import com.talsatia.whms.SearchActivity;

import java.util.LinkedHashSet;

/** Receives the backend's music switch for one query; kind 1 runs the search when enabled. */
public final class MusicStatusListener {
    public final int kind;
    public final SearchActivity activity;
    public final String query;

    public MusicStatusListener(SearchActivity activity, String query, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.query = query;
    }

    public final void updateStatus(String message, boolean enabled) {
        SearchActivity act = this.activity;
        if (!enabled) {
            act.loadingBar.setVisibility(View.GONE);
            ui.Toasts.showCustom(act, message, 1, "#E65100", "⚠");
            return;
        }
        ((LinkedHashSet) act.searchHistory.entries).add(query);
        act.searchHistory.save();
        act.loadingBar.setVisibility(View.VISIBLE);
        act.emptyView.setVisibility(View.GONE);
        act.historyLayout.setVisibility(View.GONE);
        MusicApi.searchSongs(query, new TaskDispatcher(4, act));
    }
}
