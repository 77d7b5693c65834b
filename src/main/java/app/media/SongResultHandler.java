/*
 * Handles results for a network song on the now-playing screen. In mode 0 it looks for fresher
 * metadata for the song in a search list and refreshes the song. In any other mode it merges cover
 * fields from the list and loads the cover. As a bitmap listener, it applies a loaded cover and
 * records which song mid it belongs to.
 */
package app.media;

import android.graphics.Bitmap;

import com.talsatia.whms.NowPlayingActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class SongResultHandler implements ListCallback, BitmapListener {
    public final int mode;
    public final FavoriteSong song;
    public final NowPlayingActivity activity;

    public SongResultHandler(NowPlayingActivity activity, FavoriteSong song, int mode) {
        this.mode = mode;
        this.song = song;
        this.activity = activity;
    }


    @Override
    public void onError(String message) {
        NowPlayingActivity a;
        switch (mode) {
            case 0:
                a = activity;
                a.refreshNetworkSong(song);
                break;
            default:
                a = activity;
                a.loadCoverForNetworkSong(song);
                break;
        }
    }

    @Override
    public void onSuccess(ArrayList arrayList) {
        NowPlayingActivity a;
        FavoriteSong matched;
        String cMid;
        String cArtist;
        String cAlbum;
        String picId;
        String source;
        FavoriteSong merged;
        switch (mode) {
            case 0:
                a = activity;
                matched = null;
                cMid = song.mid;
                cArtist = song.artist;
                cAlbum = song.album;
                // The first pass matches by mid, and the first equal entry wins.
                if (cMid != null) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        FavoriteSong item = (FavoriteSong) it.next();
                        if (song.mid.equals(item.mid)) {
                            matched = item;
                            break;
                        }
                    }
                }
                // The second pass runs only when there is no mid match and the title, artist and
                // album are all known. All three must be equal, e.g. the same title and artist
                // with a different album is no match.
                if (matched == null && cArtist != null && cAlbum != null && song.title != null) {
                    Iterator it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        FavoriteSong item2 = (FavoriteSong) it2.next();
                        if (song.title.equals(item2.title) && cArtist.equals(item2.artist) && cAlbum.equals(item2.album)) {
                            matched = item2;
                            break;
                        }
                    }
                }
                // Without any match the original song object is used unchanged.
                a.refreshNetworkSong(matched != null ? matched : song);
                break;
            default:
                a = activity;
                matched = null;
                cMid = song.mid;
                if (cMid != null) {
                    Iterator it3 = arrayList.iterator();
                    while (it3.hasNext()) {
                        FavoriteSong item3 = (FavoriteSong) it3.next();
                        if (cMid.equals(item3.mid)) {
                            matched = item3;
                            break;
                        }
                    }
                }
                // Each cover field falls back on its own: a match with picId "" and source "s2"
                // keeps the song's picId but takes "s2".
                picId = (matched == null || matched.picId == null || matched.picId.isEmpty()) ? song.picId : matched.picId;
                source = (matched == null || matched.source == null || matched.source.isEmpty()) ? song.source : matched.source;
                // Every other field comes from the original song, so the search results change
                // only picId and source here.
                merged = new FavoriteSong(song.mid, song.title, song.artist, song.album, song.urlId, song.lyricId, picId, source);
                a.loadCoverForNetworkSong(merged);
                break;
        }
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        NowPlayingActivity a = activity;
        // A null bitmap leaves the current image in place, yet it is still passed to
        // applyCoverBitmap. loadedMid is set either way.
        if (bitmap != null) {
            a.albumArtView.setImageBitmap(bitmap);
        }
        NowPlayingActivity.applyCoverBitmap(a, bitmap);
        a.loadedMid = song.mid;
    }
}
