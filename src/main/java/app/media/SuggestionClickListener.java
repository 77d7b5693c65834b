package app.media;

import android.view.View;

import com.talsatia.whms.SearchActivity;

/**
 * On a suggestion tap, copies the suggestion into the search activity's query box and runs the
 * search at once.
 */
public final class SuggestionClickListener implements View.OnClickListener {
    public final SongListAdapter holder;
    public final String query;

    public SuggestionClickListener(SongListAdapter songListAdapter, String query) {
        this.holder = songListAdapter;
        this.query = query;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's itemClickListener must be a NowPlayingLauncher or the cast throws. A null
        // listener makes the tap do nothing.
        NowPlayingLauncher nowPlayingLauncher = (NowPlayingLauncher) this.holder.itemClickListener;
        if (nowPlayingLauncher != null) {
            SearchActivity searchActivity = nowPlayingLauncher.activity;
            searchActivity.queryInput.setText(this.query);
            // Puts the caret after the inserted text.
            searchActivity.queryInput.setSelection(this.query.length());
            searchActivity.performSearch();
        }
    }
}
