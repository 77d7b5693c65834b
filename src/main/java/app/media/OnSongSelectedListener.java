/*
 * Callback invoked with a selected song and its list position.
 */
package app.media;

public interface OnSongSelectedListener {
    void onSongSelected(FavoriteSong song, int position);
}
