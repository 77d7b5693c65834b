/*
 * Runnable that finishes a search on a ListCallback. Types 0 and 1 report failure messages. Type 2
 * and any other value deliver an empty song list through onSuccess, so the search ends as a
 * success with no results.
 */
package app.media;

import java.util.ArrayList;

public final class SearchErrorTask implements Runnable {
    public final int type;
    public final ListCallback callback;

    public SearchErrorTask(ListCallback callback, int type) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                callback.onError("搜索失败，请稍后重试");
                break;
            case 1:
                callback.onError("搜索失败，请检查网络连接");
                break;
            case 2:
            default: {
                ArrayList<FavoriteSong> empty = new ArrayList<>();
                callback.onSuccess(empty);
                break;
            }
        }
    }
}
