/*
 * RequestCallback bound to FavoriteActivity that moves results onto the UI thread. Success posts
 * an ActionTask with code 6. An error posts app.backnav.CallbackTask when the type is 0, and a
 * FavoriteErrorTask of type 0 otherwise.
 */
package app.media;

import com.talsatia.whms.FavoriteActivity;

public final class SongLoadCallback implements RequestCallback {
    public final int type;
    public final FavoriteActivity activity;

    public SongLoadCallback(FavoriteActivity activity,int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        ActionTask r = new ActionTask(6, this);
        activity.runOnUiThread(r);
    }

    @Override
    public void showError(String message) {
        switch (type){
            case 0:
                app.backnav.CallbackTask g = new app.backnav.CallbackTask(this, message, 2);
                activity.runOnUiThread(g);
                break;
            default:
                FavoriteErrorTask task = new FavoriteErrorTask(this, message, 0);
                activity.runOnUiThread(task);
                break;
        }

    }

}
