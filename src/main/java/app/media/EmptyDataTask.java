/*
 * Runnable that reports an empty server response to a TrackListener by calling onError. The type
 * code is stored, but every value gives the same message.
 */
package app.media;

public final class EmptyDataTask implements Runnable {
    public final TrackListener callback;
    public final int type;

    public EmptyDataTask(TrackListener callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (type){
            case 0:
                callback.onError("服务器返回数据为空");
                break;
            default:
                callback.onError("服务器返回数据为空");
                break;

        }
    }
}
