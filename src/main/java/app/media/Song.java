package app.media;

import java.io.Serializable;

public final class Song implements Serializable {
    public final String title;
    public final String artist;
    public final String album;
    public final long duration;

    public Song(String s, String s2, String s3, long l) {
        title = s;
        artist = s2;
        duration = l;
        album = s3;
    }
}
