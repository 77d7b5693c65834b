// Stand-in for androidx FragmentActivity: a plain framework Activity (the app uses no fragments).
package androidx.fragment.app;

import android.app.Activity;

public class t_2 extends Activity {
}
