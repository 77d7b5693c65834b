/*
 * Carries a finished login's user id, username and token and hands them to listener.onComplete
 * when run, so the delivery can be posted to another thread; type is stored, but run() never reads
 * it.
 */
package app.media;

public final class LoginSuccessTask implements Runnable {
    public final int type;
    public final TrackListener listener;
    public final String userId;
    public final String username;
    public final String token;

    public LoginSuccessTask(TrackListener listener, String userId, String username, String token, int type) {
        this.type = type;
        this.listener = listener;
        this.userId = userId;
        this.username = username;
        this.token = token;
    }

    @Override
    public final void run() {
        listener.onComplete(userId, username, token);
    }
}
