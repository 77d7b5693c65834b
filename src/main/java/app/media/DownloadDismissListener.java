/*
 * Reloads the downloaded tracks on the given activity each time the dialog it is attached to is
 * dismissed, whether by confirming or by cancelling.
 */
package app.media;

import android.content.DialogInterface;

import com.talsatia.whms.DownloadedMusicActivity;

/** 删除下载提示框消失后重新加载下载列表。 */
public final class DownloadDismissListener implements DialogInterface.OnDismissListener {
    public final DownloadedMusicActivity activity;

    public DownloadDismissListener(DownloadedMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.loadDownloadedTracks();
    }
}
