package app.media;

public final class LoginErrorTask implements Runnable {
    public final androidx.fragment.app.i_2 callback;
    public final int type;

    public LoginErrorTask(androidx.fragment.app.i_2 callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (type){
            case 0:
                callback.b("登录失败，请稍后重试");
                break;
            default:
                callback.b("网络连接失败，请检查网络设置");
                break;
        }
    }
}
