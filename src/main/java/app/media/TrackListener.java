/*
 * Callback that receives three strings on completion and a single message on error.
 */
package app.media;

public interface TrackListener {
    void onComplete(String first, String second, String third);

    void onError(String message);
}
