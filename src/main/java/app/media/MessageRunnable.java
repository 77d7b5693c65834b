/*
 * Delivers a stored message to a MessageCallback's onFailure when run; every kind value, 0 or
 * otherwise, takes the same path.
 */
package app.media;

public final class MessageRunnable implements Runnable {
    public final int kind;
    public final MessageCallback owner;
    public final String message;

    public MessageRunnable(MessageCallback messageCallback, String message, int kind) {
        this.kind = kind;
        this.owner = messageCallback;
        this.message = message;
    }

    @Override
    public final void run() {

        switch (this.kind) {
        
        default:
            this.owner.onFailure(message);
            return;
        case 0:
            
            this.owner.onFailure(message);
        }
    }
}
