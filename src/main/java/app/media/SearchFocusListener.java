/*
 * When the search field gains focus and the results list isn't visible, the search history is
 * redrawn; results that are already visible stay in place.
 */
package app.media;

import android.view.View;

import com.talsatia.whms.SearchActivity;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final SearchActivity activity;

    public SearchFocusListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && activity.resultsList.getVisibility() != View.VISIBLE) {
            activity.refreshHistory();
        }
    }
}
