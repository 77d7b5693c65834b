package app.media;

public interface MessageCallback {
    void onMessage(String message);

    void onFailure(String message);
}
