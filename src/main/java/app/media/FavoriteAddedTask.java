/*
 * Runnable that turns a result code into a reaction on the now-playing screen. Code 0 signals
 * success to the NowPlayingCallback, and 1 and 2 report parse and network failures through
 * showError. Any other code refreshes the activity's favorite icon and shows a success toast.
 */
package app.media;

import com.talsatia.whms.NowPlayingActivity;
import com.talsatia.whms.R;

public final class FavoriteAddedTask implements Runnable {
    public final NowPlayingCallback owner;
    public final int type;

    public FavoriteAddedTask(NowPlayingCallback owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (type){
            case 0:
                owner.onSuccess();
                break;
            case 1:
                owner.showError("解析失败，请稍后重试");
                break;
            case 2:
                owner.showError("网络连接失败，请检查网络设置");
                break;
            default:
                NowPlayingActivity act = owner.activity;
                act.updateFavoriteIcon();
                ui.Toasts.showSuccess(act, act.getString(R.string.fav_added));
                break;
        }
    }
}
