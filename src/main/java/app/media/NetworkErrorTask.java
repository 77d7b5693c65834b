/*
 * Runnable that reports a song-load failure by passing one of two fixed error messages to its
 * SongLoadCallback, chosen by an integer type code.
 */
package app.media;

public final class NetworkErrorTask implements Runnable {
    public final SongLoadCallback owner;
    public final int type;

    public NetworkErrorTask(SongLoadCallback owner,int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void run() {
        // Type 0 shows the network-connection message; any other value, including negatives, falls
        // through to the parse-failure message.
        switch (type){
            case 0:
                owner.showError("网络连接失败，请检查网络设置");
                break;
            default:
                owner.showError("解析失败，请稍后重试");
                break;
        }
    }
}
