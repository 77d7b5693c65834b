/*
 * List adapter for songs, extending n3.d0. c inflates a row and caches its icon, title, artist and
 * duration views in the holder, a returns the song count, and b binds one song. The row at
 * playingPosition gets the pause icon and primary color. The click and long-click listeners
 * attached in b read songSelectedListener and favoriteListener from this adapter only when they
 * fire.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talsatia.whms.R;

import java.util.ArrayList;

public final class SongAdapter extends n3.d0<SearchSongViewHolder> {
    public final ArrayList<FavoriteSong> songs = new ArrayList<>();
    /**
     * -1 means no row is highlighted, since no position is negative.
     */
    public int playingPosition = -1;
    public OnSongSelectedListener songSelectedListener;
    public FavoriteItemClickListener favoriteListener;

    @Override
    public int a() {
        return songs.size();
    }

    @Override
    public SearchSongViewHolder c(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_song, parent, false);
        SearchSongViewHolder vh = new SearchSongViewHolder(v);
        vh.icon = v.findViewById(R.id.iv_play_icon);
        vh.title = v.findViewById(R.id.tv_song_title);
        vh.artist = v.findViewById(R.id.tv_song_artist);
        vh.duration = v.findViewById(R.id.tv_song_duration);
        return vh;
    }

    @Override
    public void b(SearchSongViewHolder holder, int position) {
        FavoriteSong s = songs.get(position);
        holder.title.setText(s.title);
        holder.artist.setText(s.artist);
        // The duration is divided by 60, and the remainder is padded to two digits: 185 gives
        // "3:05", and zero or negative gives "--:--".
        holder.duration.setText(s.duration <= 0 ? "--:--" : String.format("%d:%02d", s.duration / 60, s.duration % 60));

        if (position == playingPosition) {
            holder.icon.setImageResource(R.drawable.ic_pause);
            // Both branches set the icon and the color, so a recycled row never keeps the
            // highlight of another song.
            holder.title.setTextColor(holder.a.getContext().getResources().getColor(R.color.md_primary, null));
        } else {
            holder.icon.setImageResource(R.drawable.ic_play);
            holder.title.setTextColor(holder.a.getContext().getResources().getColor(R.color.md_on_surface, null));
        }

        holder.a.setOnClickListener(new SongItemClickListener(this, s, position));
        holder.a.setOnLongClickListener(new SongItemLongClickListener(this, s, position));
    }
}
