/*
 * Runnable that shows a favorite-related failure message. Type 0 routes it through the
 * NowPlayingCallback's showError; any other type toasts it on the now-playing activity with a
 * failure prefix.
 */
package app.media;

import com.talsatia.whms.NowPlayingActivity;

public final class FavoriteMessageTask implements Runnable {
    public final NowPlayingCallback owner;
    public final String message;
    public final int type;

    public FavoriteMessageTask(NowPlayingCallback owner, String message, int type) {
        this.type = type;
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                owner.showError(message);
                break;
            default:
                NowPlayingActivity act = owner.activity;
                ui.Toasts.showError(act, "收藏失败: " + message);
                    break;
        }
    }
}
