/*
 * Click handler shared by two search-screen buttons and chosen by type. Type 0 clears the search
 * history, saves it and redraws it; 1 or any other value runs the search.
 */
package app.media;

import android.view.View;

import com.talsatia.whms.SearchActivity;

import java.util.LinkedHashSet;

public final class SearchActionClickListener implements View.OnClickListener {
    public final int type;
    public final SearchActivity activity;

    public SearchActionClickListener(SearchActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {
                ((LinkedHashSet) activity.searchHistory.entries).clear();
                // Saving after the clear ensures the emptied history is what gets persisted.
                activity.searchHistory.save();
                activity.refreshHistory();
                break;
            }
            case 1:
            default: {
                activity.performSearch();
                break;
            }
        }
    }
}
