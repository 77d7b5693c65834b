/*
 * Caches the title, artist and duration TextViews of one song row, looked up once from the item
 * view so that binding a row needs no further view searches.
 */
package app.media;

import android.view.View;
import android.widget.TextView;

import com.talsatia.whms.R;

public final class SongViewHolder extends n3.z0_2 {
    public final TextView artistView;
    public final TextView durationView;
    public final TextView titleView;

    public SongViewHolder(View itemView) {
        super(itemView);
        this.titleView = (TextView) itemView.findViewById(R.id.tv_song_title);
        this.artistView = (TextView) itemView.findViewById(R.id.tv_song_artist);
        this.durationView = (TextView) itemView.findViewById(R.id.tv_song_duration);
    }
}
