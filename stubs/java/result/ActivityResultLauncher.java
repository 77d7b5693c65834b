// Stand-in for androidx ActivityResultLauncher: launch(permission) asks the activity for that permission.
package result;

import android.app.Activity;

public final class ActivityResultLauncher {
    public final Activity activity;
    public final int requestCode;

    public ActivityResultLauncher(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void launch(Object input) {
        activity.requestPermissions(new String[] {(String) input}, requestCode);
    }
}
