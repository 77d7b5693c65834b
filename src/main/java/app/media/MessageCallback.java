/*
 * Two-outcome callback in which each method receives a single String.
 */
package app.media;

/** onFailure is handed the song's link; onMessage an error text to show. */
public interface MessageCallback {
    void onMessage(String message);

    void onFailure(String message);
}
