/*
 * Delivers an asynchronous list result: the list on success, a message on error.
 */
package app.media;

import java.util.ArrayList;

public interface ListCallback {
    void onSuccess(ArrayList list);

    void onError(String message);
}
