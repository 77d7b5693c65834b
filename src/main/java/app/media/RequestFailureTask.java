package app.media;

/**
 * Delivers one request outcome to a RequestCallback as a Runnable, so the result can be posted to
 * another thread. Type 0 and any unknown type report fixed error messages, and type 1 reports
 * success.
 */
public final class RequestFailureTask implements Runnable {
    public final int type;
    public final RequestCallback callback;

    public RequestFailureTask(RequestCallback requestCallback, int type) {
        this.type = type;
        this.callback = requestCallback;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.callback.showError("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
                break;
            case 1:
                this.callback.onSuccess();
                break;
            default:
                this.callback.showError("\u89e3\u6790\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                break;
        }
    }
}
