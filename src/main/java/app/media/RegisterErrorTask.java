/*
 * Runnable that reports a registration failure to a TaskDispatcher's onError. Type 0 gives the
 * generic retry message, and any other type gives the network message.
 */
package app.media;

public final class RegisterErrorTask implements Runnable {
    public final int type;
    public final TaskDispatcher callback;

    public RegisterErrorTask(TaskDispatcher callback, int type) {
        this.type = type;
        this.callback = callback;
    }
    @Override
    public void run() {
        switch (type){
            case 0:
                callback.onError("注册失败，请稍后重试");
                break;
            default:
                callback.onError("网络连接失败，请检查网络设置");
                break;
        }

    }
}
