/*
 * Receives a song list through onResults, or a reset through onReset.
 */
package app.media;

import java.util.ArrayList;

public interface ResultListener {
    void onResults(ArrayList songs);
    void onReset();
}
