/*
 * Holds the icon, title, artist and duration views of one search-result row; the constructor only
 * passes the row view to super.
 */
package app.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class SearchSongViewHolder extends n3.z0_2 {
    public ImageView icon;
    public TextView title;
    public TextView artist;
    public TextView duration;

    public SearchSongViewHolder(View v) {
        super(v);
    }
}
