/*
 * Runnable that maps a song-link error code to a message for a MessageCallback. The codes are: 0
 * empty song ID, 1 parameter-encoding failure, 2 empty song data, 3 no playback link, 4 parse
 * failure, and 5 or any unknown code a network failure.
 */
package app.media;

public final class SongErrorTask implements Runnable {
    public final MessageCallback callback;
    public final int type;

    public SongErrorTask(MessageCallback callback, int type) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                callback.onMessage("歌曲 ID 为空");
                break;
            case 1:
                callback.onMessage("参数编码失败");
                break;
            case 2:
                callback.onMessage("歌曲数据为空");
                break;
            case 3:
                callback.onMessage("无播放链接");
                break;
            case 4:
                callback.onMessage("解析失败，请稍后重试");
                break;
            case 5:
            default:
                callback.onMessage("获取链接失败，请检查网络连接");
                break;
        }

    }
}
