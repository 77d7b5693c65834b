/*
 * Runnable that tells a MusicStatusListener the music feature is off. Types 0, 1 and 2 and any
 * other value each pick a different fixed message, and the flag passed is always false. Being a
 * Runnable, it can be posted to whatever thread the listener needs.
 */
package app.media;

public final class UnavailableNotifier implements Runnable {
    public final int type;
    public final MusicStatusListener listener;

    public UnavailableNotifier(MusicStatusListener musicStatusListener, int type) {
        this.type = type;
        this.listener = musicStatusListener;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.listener.updateStatus("\u65e0\u6cd5\u83b7\u53d6\u97f3\u4e50\u8bbe\u7f6e\uff0c\u529f\u80fd\u6682\u65f6\u7981\u7528", false);
                break;
            case 1:
                this.listener.updateStatus("\u65e0\u6cd5\u89e3\u6790\u8bbe\u7f6e\uff0c\u529f\u80fd\u6682\u65f6\u7981\u7528", false);
                break;
            case 2:
                this.listener.updateStatus("\u68c0\u67e5\u5931\u8d25\uff0c\u529f\u80fd\u6682\u65f6\u7981\u7528", false);
                break;
            default:
                this.listener.updateStatus("\u540e\u7aef\u670d\u52a1\u4e0d\u53ef\u7528\uff0c\u97f3\u4e50\u529f\u80fd\u6682\u65f6\u7981\u7528", false);
                break;
        }
    }
}
