// Stand-in for appcompat OnBackInvokedCallback (declaration only; reached only from library-internal code)
package i;

import android.window.OnBackInvokedCallback;

public class s_2 implements OnBackInvokedCallback {
    @Override
    public void onBackInvoked() {
    }
}
