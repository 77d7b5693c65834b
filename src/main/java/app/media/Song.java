/*
 * Holds one track's title, artist, album and duration. It is Serializable so it can be sent in
 * intent extras. SongListAdapter treats the duration as milliseconds.
 */
package app.media;

import java.io.Serializable;

public final class Song implements Serializable {
    public final String title;
    public final String artist;
    public final String album;
    public final long duration;

    public Song(String title, String artist, String album, long duration) {
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        this.album = album;
    }
}
