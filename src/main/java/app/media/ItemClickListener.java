/*
 * Row click handler for two lists: mode 0 handles announcement rows, and any other mode handles
 * song rows, with owner, item and target cast to that list's adapter, data and view holder. An
 * announcement click marks an unread item as read, refreshes that row and opens a detail screen. A
 * song click passes the song and the row position to the adapter's listener.
 */
package app.media;

import android.content.Intent;
import android.view.View;

import app.backnav.MultiDispatchAdapter;

import com.talsatia.whms.AnnouncementsActivity;
import com.talsatia.whms.DetailActivity;

public final class ItemClickListener implements View.OnClickListener {
    public final int mode;
    public final n3.d0 owner;
    public final Object item;
    public final n3.z0_2 target;

    public ItemClickListener(n3.d0 adapter, Object item, n3.z0_2 viewHolder, int mode) {
        this.mode = mode;
        this.owner = adapter;
        this.item = item;
        this.target = viewHolder;
    }

    @Override
    public final void onClick(View view) {

        
        switch(this.mode){
             
            case 0:
                AnnouncementAdapter announcementAdapter = (AnnouncementAdapter)this.owner; //announcementAdapter
                Announcement announcementData = (Announcement)this.item; //data
                AnnouncementViewHolder holder = (AnnouncementViewHolder)this.target; //viewHolder
                // With no listener set, the click does nothing.
                MultiDispatchAdapter listener = announcementAdapter.callback;
                if (listener != null) {
                    int position = holder.b();
                    AnnouncementsActivity announcementListener = (AnnouncementsActivity)listener.target;
                    // Read state comes from preferences on each click; items already read skip the
                    // write and the row refresh.
                    if (!announcementListener.announcementLoader.loadReadIds().contains(announcementData.id)) {
                        announcementListener.announcementLoader.markRead(announcementData);
                        announcementListener.adapter.a.b(position);
                    }
                    // The detail screen opens for read and unread items alike, with the publish
                    // time as its subtitle.
                    Intent intentTask = new Intent(announcementListener, DetailActivity.class);
                    intentTask.putExtra("extra_title", announcementData.title);
                    intentTask.putExtra("extra_content", announcementData.content);
                    intentTask.putExtra("extra_subtitle", announcementData.publishAt);
                    announcementListener.startActivity(intentTask);
                }
                break;

            default:
                SongListAdapter songAdapter = (SongListAdapter)this.owner; //songListAdapter
                Song song = (Song)this.item; //song
                SongViewHolder holder2 = (SongViewHolder)this.target; //viewHolder
             
                
                // The cast assumes the adapter's listener is a SongSelectListener; a null listener
                // makes the click do nothing.
                SongSelectListener listener2 = (SongSelectListener) songAdapter.itemClickListener;
                if (listener2 != null) {
                    listener2.playSong(song, holder2.b());
                }
                break;
        }
    }
}
