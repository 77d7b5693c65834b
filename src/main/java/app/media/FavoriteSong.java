/*
 * Mutable data holder for one song, with one constructor for each of the two JSON shapes that
 * produce it.
 */
package app.media;

import java.io.Serializable;

/**
 * A network song: a search hit or a favourite. mid is the song key (music API id, server
 * song_id, favourites map key); id is the server's favourite row number; duration is in seconds.
 */
public final class FavoriteSong implements Serializable {
    public String mid;
    public long id;
    public String title;
    public String artist;
    public String album;
    public int duration;
    public String picId;
    public String source;
    public String urlId;
    public String lyricId;

    /**
     * Used for search results: it sets urlId and lyricId, while id and duration stay 0.
     */
    public FavoriteSong(String mid, String title, String artist, String album, String urlId, String lyricId, String picId, String source) {
        this.mid = mid;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.urlId = urlId;
        this.lyricId = lyricId;
        this.picId = picId;
        this.source = source;
    }

    /**
     * Used for server favourites: it sets id and duration, while urlId and lyricId stay null;
     * picId and source may also be null when the server omits them.
     */
    public FavoriteSong(String mid, long id, String title, String artist, String album, int duration, String picId, String source) {
        this.mid = mid;
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.duration = duration;
        this.picId = picId;
        this.source = source;
    }
}
