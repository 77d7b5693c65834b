/*
 * Holds a row's TextView, which the constructor leaves unset for the creating code to assign.
 */
package app.media;

import android.view.View;
import android.widget.TextView;

import recycler.BaseViewHolder;

public final class ItemViewHolder extends BaseViewHolder {
    public TextView textView;

    public ItemViewHolder(View view) {
        super(view);
    }
}
