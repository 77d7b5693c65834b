package app.media;

/**
 * Success and error callbacks for a network request.
 */
public interface RequestCallback {
    void onSuccess();

    void showError(String message);
}
