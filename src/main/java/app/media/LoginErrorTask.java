/*
 * Runnable that reports a login failure to an AppCallback. Type 0 gives the generic retry message,
 * and any other type gives the network-connection message.
 */
package app.media;

public final class LoginErrorTask implements Runnable {
    public final AppCallback callback;
    public final int type;

    public LoginErrorTask(AppCallback callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (type){
            case 0:
                callback.reportError("登录失败，请稍后重试");
                break;
            default:
                callback.reportError("网络连接失败，请检查网络设置");
                break;
        }
    }
}
