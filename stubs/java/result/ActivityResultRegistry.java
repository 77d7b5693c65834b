// Stand-in for androidx ActivityResultRegistry: permission launchers by request code, results handed to their callbacks.
package result;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.HashMap;

public final class ActivityResultRegistry {
    public final Activity activity;
    public final HashMap<Integer, ResultCallback> callbacks = new HashMap<>();

    public ActivityResultRegistry(Activity activity) {
        this.activity = activity;
    }

    /** The key and owner are not needed: launchers live as long as the activity. */
    public ActivityResultLauncher register(String key, androidx.lifecycle.t_2 owner,
            androidx.fragment.app.b0_2 contract, ResultCallback callback) {
        int requestCode = 0x10000 + callbacks.size();
        callbacks.put(requestCode, callback);
        return new ActivityResultLauncher(activity, requestCode);
    }

    /** Hands true to the callback when the permission was granted; false when denied or cancelled. */
    public boolean dispatchResult(int requestCode, int[] grantResults) {
        ResultCallback callback = callbacks.get(requestCode);
        if (callback == null) return false;
        callback.onResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        return true;
    }
}
