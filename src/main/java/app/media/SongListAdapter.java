/*
 * The adapter keeps one untyped item list, and its mode fixes both the holder type and the
 * expected element type. createViewHolder and bindViewHolder have to branch on the same mode so
 * each cast matches the holder it built.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsatia.whms.R;

import java.util.ArrayList;

// 列表 Adapter：mode 为 0 时显示历史关键词标签，否则显示歌曲
public final class SongListAdapter extends recycler.Adapter {
    public final int mode;
    /**
     * In mode 0 every element must be a String, otherwise a Song; a mismatched element fails with
     * ClassCastException at bind time.
     */
    public final ArrayList items;

    public SongListAdapter(int mode) {
        this.mode = mode;
        items = new ArrayList();
    }

    @Override
    public int getItemCount() {
        // Both modes count the same list, so the branch never changes the result.
        switch (mode) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public void bindViewHolder(recycler.ViewHolder holder, int position) {
        switch (mode) {
            case 0:
                {
                    ItemViewHolder vh = (ItemViewHolder) holder;
                    String keyword = (String) items.get(position);
                    vh.textView.setText(keyword);
                    // A new listener is attached on every bind so that it carries the keyword of
                    // the row's current position, not one from a recycled row.
                    vh.itemView.setOnClickListener(new SuggestionClickListener(this, keyword));
                    break;
                }
            default:
                SongViewHolder vh = (SongViewHolder) holder;
                Song song = (Song) items.get(position);
                vh.titleView.setText(song.title);
                vh.artistView.setText(song.artist);
                TextView durationView = vh.durationView;
                // The milliseconds are truncated to whole seconds, so 215500 becomes 215 s and is
                // shown as "3:35". The %02d keeps the seconds two digits wide.
                int sec = (int)(song.duration / 1000L);
                durationView.setText(String.format("%d:%02d", sec / 60, sec % 60));
                vh.itemView.setOnClickListener(new ItemClickListener(this, song, vh, 1));
                break;
        }
    }

    @Override
    public recycler.ViewHolder createViewHolder(ViewGroup parent) {
        switch (mode) {
            case 0:
                {
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_tag, parent, false);
                    ItemViewHolder vh = new ItemViewHolder(v);
                    // Only the tag holder gets its text view assigned here, after it is
                    // constructed.
                    vh.textView = (TextView) v.findViewById(R.id.tv_history_keyword);
                    return vh;
                }
            default:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false);
                return new SongViewHolder(v);
        }
    }
    public Object itemClickListener;
}
