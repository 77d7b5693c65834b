/*
 * Holds the views of one announcement row, looked up by id once when the holder is created, so
 * AnnouncementAdapter's bind can set them without searching again.
 */
package app.media;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.talsatia.whms.R;

public final class AnnouncementViewHolder extends n3.z0_2 {
    public final MaterialCardView card;
    public final View unreadIndicator;
    public final TextView titleView;
    public final TextView timeView;
    public final TextView contentView;

    /**
     * The casts assume these ids resolve to a MaterialCardView and TextViews in the layout; any
     * other view type throws ClassCastException here.
     */
    public AnnouncementViewHolder(View view) {
        super(view);
        this.card = (MaterialCardView) view.findViewById(R.id.card_announcement);
        this.unreadIndicator = view.findViewById(R.id.indicator_unread);
        this.titleView = (TextView) view.findViewById(R.id.tv_ann_item_title);
        this.timeView = (TextView) view.findViewById(R.id.tv_ann_time);
        this.contentView = (TextView) view.findViewById(R.id.tv_ann_content);
    }
}
