// Stand-in for the library helper that sets a SeekBar's progress.
package android.support.v4.media.session;

import android.widget.SeekBar;

public final class n_2 {
    public static void s(SeekBar seekBar, int progress) {
        seekBar.setProgress(progress);
    }
}
