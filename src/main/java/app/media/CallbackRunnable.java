/*
 * Calls a BitmapListener's onLoaded with null when run, so code can signal that there is no bitmap
 * through a Runnable.
 */
package app.media;

public final class CallbackRunnable implements Runnable {

    public final int mode;

    public final BitmapListener receiver;

    public CallbackRunnable(BitmapListener bitmapReceiver, int mode) {
        this.mode = mode;
        this.receiver = bitmapReceiver;
    }

    @Override
    public final void run() {
        BitmapListener bitmapReceiver = this.receiver;
        // Every mode, including values outside 0 to 6, ends in the same onLoaded(null) call, so
        // mode only tells instances apart and never changes the result; the receiver must accept a
        // null bitmap.
        switch (this.mode) {
            case 0:
                bitmapReceiver.onLoaded(null);
                return;
            case 1:
                bitmapReceiver.onLoaded(null);
                return;
            case 2:
                bitmapReceiver.onLoaded(null);
                return;
            case 3:
                bitmapReceiver.onLoaded(null);
                return;
            case 4:
                bitmapReceiver.onLoaded(null);
                return;
            case 5:
                bitmapReceiver.onLoaded(null);
                return;
            case 6:
                bitmapReceiver.onLoaded(null);
                return;
            default:
                bitmapReceiver.onLoaded(null);
                return;
        }
    }
}
