/*
 * Delivers a stored bitmap to a BitmapListener's onLoaded when run as a Runnable; both branches of
 * the mode switch make the same call, so mode does not change the outcome.
 */
package app.media;

import android.graphics.Bitmap;

public final class BitmapCallbackRunnable implements Runnable {

    public final int mode;

    public final BitmapListener receiver;

    public final Bitmap bitmap;

    public BitmapCallbackRunnable(BitmapListener bitmapReceiver, Bitmap bitmap, int mode) {
        this.mode = mode;
        this.receiver = bitmapReceiver;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.receiver.onLoaded(this.bitmap);
                return;
            default:
                this.receiver.onLoaded(this.bitmap);
                return;
        }
    }
}
