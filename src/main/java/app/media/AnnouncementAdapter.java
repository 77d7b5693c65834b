/*
 * Binds a list of Announcement objects to inflated item_announcement rows. a() reports the row
 * count from items, c() inflates a row and wraps it in an AnnouncementViewHolder, and b() fills
 * that holder for one position with the title, a relative publish time, the content, an unread dot
 * and a click listener. Read state comes from the AnnouncementStore passed to the constructor and
 * is queried on every bind, so a rebound row always reflects the store's current read set.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.backnav.MultiDispatchAdapter;

import com.talsatia.whms.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class AnnouncementAdapter extends n3.d0 {
    /**
     * Filled from outside; list order is display order, and b() casts each element to
     * Announcement.
     */
    public final ArrayList items = new ArrayList();
    public final AnnouncementStore store;
    /**
     * The constructor leaves this null; it is only assigned from outside.
     */
    public MultiDispatchAdapter callback;

    public AnnouncementAdapter(AnnouncementStore announcementStore) {
        this.store = announcementStore;
    }

    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final void b(n3.z0_2 holder, int position) {
        AnnouncementViewHolder announcementViewHolder = (AnnouncementViewHolder) holder;
        Announcement data = (Announcement) this.items.get(position);
        announcementViewHolder.titleView.setText(data.title);

        // 处理时间显示
        String timeText = data.publishAt;
        // The pattern is parsed in the device's default time zone; if parsing throws, the catch
        // below keeps timeText as the raw publishAt string.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            long timestamp = sdf.parse(data.publishAt).getTime();
            long now = System.currentTimeMillis();
            long diff = now - timestamp;

            // Buckets by age: under a minute gives 刚刚; 90 minutes (5,400,000 ms) gives 5400000 /
            // 3600000 = 1 小时前; 36 hours divides to 1 whole day and gives 昨天; 45 days falls through
            // to the first ten characters, the date part. A publishAt in the future yields a
            // negative diff and also shows 刚刚.
            if (diff < 60 * 1000) {
                timeText = "刚刚";
            } else if (diff < 60 * 60 * 1000L) {
                timeText = (diff / (60 * 1000)) + " 分钟前";
            } else if (diff < 24 * 60 * 60 * 1000L) {
                timeText = (diff / (60 * 60 * 1000L)) + " 小时前";
            } else if (diff / (24 * 60 * 60 * 1000L) == 1) {
                timeText = "昨天";
            } else if (diff / (24 * 60 * 60 * 1000L) < 30) {
                timeText = (diff / (24 * 60 * 60 * 1000L)) + " 天前";
            } else {
                timeText = data.publishAt.substring(0, Math.min(10, data.publishAt.length()));
            }
        } catch (Exception e) {
            // 使用原时间字符串
        }
        announcementViewHolder.timeView.setText(timeText);

        // 处理摘要内容
        announcementViewHolder.contentView.setText(data.content);

        // An announcement counts as read only when its id is in the store's read set; otherwise
        // the indicator is shown.
        boolean isRead = this.store.loadReadIds().contains(data.id);
        announcementViewHolder.unreadIndicator.setVisibility(isRead ? View.GONE : View.VISIBLE);
        announcementViewHolder.card.setOnClickListener(new ItemClickListener(this, data, announcementViewHolder, 0));
    }

    @Override
    public final n3.z0_2 c(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_announcement, viewGroup, false);
        return new AnnouncementViewHolder(view);
    }
}
