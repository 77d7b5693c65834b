/*
 * OkHttp callback that turns a reply to adding or removing a favorite into a change to the
 * favorites store and a result task. The task is posted to MusicApi.mainHandler because OkHttp
 * calls back off the main thread. A reply counts as success only when its JSON code is 0. On
 * success the store is updated and saved before the task is posted.
 */
package callbacks;

import android.content.Context;

import app.backnav.CallbackTask;
import app.media.FavoriteAddedTask;
import app.media.FavoriteMessageTask;
import app.media.FavoriteSong;
import app.media.FavoritesStore;
import app.media.MusicApi;
import app.media.NowPlayingCallback;
import app.media.RequestCallback;
import app.media.RequestFailureTask;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 合并的回调：(Context) 为版本检测的请求方（CallbackTask kind 18 读取其 context）；
 * kind 4 处理收藏添加的回复，kind 5 处理取消收藏的回复。
 */
public final class ResponseHandler implements Callback {
    /**
     * 4 and 5 select the favorite handling below; any value other than 4 takes the removal branch.
     */
    public final int kind;
    public final Context context;
    public final FavoritesStore store;
    public final RequestCallback callback;
    /**
     * A FavoriteSong for kind 4; otherwise the removed song's mid as a String.
     */
    public final Object song;

    public ResponseHandler(Context context) {
        this.kind = 18;
        this.context = context;
        this.store = null;
        this.callback = null;
        this.song = null;
    }

    public ResponseHandler(FavoritesStore store, RequestCallback callback, Object song, int kind) {
        this.kind = kind;
        this.context = null;
        this.store = store;
        this.callback = callback;
        this.song = song;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // A network failure posts FavoriteAddedTask 2 for kind 4 and RequestFailureTask 0 for
        // every other kind.
        switch (this.kind) {
            case 4:
                MusicApi.mainHandler.post(new FavoriteAddedTask((NowPlayingCallback) this.callback, 2));
                return;
            default:
                MusicApi.mainHandler.post(new RequestFailureTask(this.callback, 0));
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int code;
        String message;
        try {
            // A missing code reads as -1, so a reply without one is treated as an error; a body
            // that is not JSON throws into the catch below.
            JSONObject json = new JSONObject(response.body().string());
            code = json.optInt("code", -1);
            message = json.optString("message", "");
        } catch (Exception e) {
            switch (this.kind) {
                case 4:
                    MusicApi.mainHandler.post(new FavoriteAddedTask((NowPlayingCallback) this.callback, 1));
                    return;
                default:
                    MusicApi.mainHandler.post(new RequestFailureTask(this.callback, 2));
                    return;
            }
        } finally {
            // Runs on every path, including the returns inside the catch, so the response is
            // always closed.
            response.close();
        }
        switch (this.kind) {
            case 4: {
                NowPlayingCallback cb = (NowPlayingCallback) this.callback;
                if (code == 0) {
                    FavoriteSong favoriteSong = (FavoriteSong) this.song;
                    // Keyed by mid, which is the key updateFavoriteIcon looks up and the removal
                    // branch deletes.
                    this.store.favorites.put(favoriteSong.mid, favoriteSong);
                    FavoritesStore.saveFavorites(this.store);
                    MusicApi.mainHandler.post(new FavoriteAddedTask(cb, 0));
                } else {
                    MusicApi.mainHandler.post(new FavoriteMessageTask(cb, message, 0));
                }
                return;
            }
            default:
                if (code == 0) {
                    this.store.favorites.remove((String) this.song);
                    FavoritesStore.saveFavorites(this.store);
                    MusicApi.mainHandler.post(new RequestFailureTask(this.callback, 1));
                } else {
                    MusicApi.mainHandler.post(new CallbackTask(this.callback, message, 5));
                }
        }
    }
}
