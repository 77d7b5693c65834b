/*
 * Deletes a downloaded track once the user confirms the dialog. The audio file is removed from
 * disk and its entry is dropped from the download store's JSON index, then the activity shows a
 * toast and reloads its list. The index read-modify-write holds the download store's lock, so
 * other code that synchronizes on the same store cannot interleave with it.
 */
package app.media;

import android.content.DialogInterface;

import com.talsatia.whms.DownloadedMusicActivity;
import com.talsatia.whms.R;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.Toasts;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final DownloadedMusicActivity activity;
    public final Song song;

    public DeleteConfirmListener(DownloadedMusicActivity activity, Song song) {
        this.activity = activity;
        this.song = song;
    }

    @Override
    public final void onClick(DialogInterface d, int w) {
        DownloadedMusicActivity a = activity;
        Song s = song;
        DownloadManager dm = a.downloadStore;
        // song.album holds the file path here, and only its last name component is matched against
        // each entry's "file" field, e.g. "/x/y/a.mp3" matches {"file":"a.mp3"}.
        File f = new File(s.album);
        String fn = f.getName();
        if (f.exists()) f.delete();
        synchronized(dm) {
            try {
                File idx = dm.indexFile;
                if (idx.exists()) {
                    // The array is rebuilt without every entry whose name matches, so duplicate
                    // entries for the same file all go, while entries that lack a "file" key are
                    // kept.
                    JSONArray arr = new JSONArray(DownloadManager.readFile(idx));
                    JSONArray newArr = new JSONArray();
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        if (!fn.equals(obj.optString("file"))) newArr.put(obj);
                    }
                    DownloadManager.writeFile(idx, newArr.toString());
                }
            } catch (Exception ignored) {}
        }
        // The toast and reload run whether or not the index rewrite succeeded, because its
        // exceptions are caught above.
        Toasts.showInfo(a, a.getString(R.string.download_deleted));
        a.loadDownloadedTracks();
    }
}
