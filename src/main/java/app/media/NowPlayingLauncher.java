package app.media;

import android.content.Intent;

import com.talsatia.whms.NowPlayingActivity;
import com.talsatia.whms.SearchActivity;

import java.util.ArrayList;

/** 处理搜索歌曲结果点击，向 NowPlayingActivity 传递完整歌曲信息与列表。 */
public final class NowPlayingLauncher implements OnSongSelectedListener {
    public final SearchActivity activity;

    public NowPlayingLauncher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSongSelected(FavoriteSong song, int position) {
        Intent intent = new Intent(activity, NowPlayingActivity.class);
        intent.putExtra("extra_network_song", song);
        // A copy of the current results. Later changes to historyItems do not alter the list
        // sent, and position indexes into this copy.
        intent.putExtra(
                "extra_network_song_list", new ArrayList<>(activity.historyItems));
        intent.putExtra("extra_position", position);
        activity.startActivity(intent);
    }
}
