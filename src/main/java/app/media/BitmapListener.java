/*
 * Single-method callback through which a loaded Bitmap is handed back to its requester.
 */
package app.media;

import android.graphics.Bitmap;

public interface BitmapListener {
    void onLoaded(Bitmap bitmap);
}
