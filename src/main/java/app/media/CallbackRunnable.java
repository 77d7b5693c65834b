package app.media;

/**
 * Every mode delivers null to the receiver. The mode only records which caller queued it.
 */
public final class CallbackRunnable implements Runnable {

    public final int mode;

    public final BitmapReceiver receiver;

    public CallbackRunnable(BitmapReceiver bitmapReceiver, int i) {
        this.mode = i;
        this.receiver = bitmapReceiver;
    }

    @Override
    public final void run() {
        int i = this.mode;
        BitmapReceiver bitmapReceiver = this.receiver;
        switch (i) {
            case 0:
                bitmapReceiver.onBitmap(null);
                return;
            case 1:
                bitmapReceiver.onBitmap(null);
                return;
            case 2:
                bitmapReceiver.onBitmap(null);
                return;
            case 3:
                bitmapReceiver.onBitmap(null);
                return;
            case 4:
                bitmapReceiver.onBitmap(null);
                return;
            case 5:
                bitmapReceiver.onBitmap(null);
                return;
            case 6:
                bitmapReceiver.onBitmap(null);
                return;
            default:
                bitmapReceiver.onBitmap(null);
                return;
        }
    }
}
