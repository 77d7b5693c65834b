// Stand-in for androidx ViewCompat.setOnApplyWindowInsetsListener: the listener sees the platform insets wrapped.
package compat;

import android.view.View;

public final class InsetsCompat {
    public static void setOnApplyWindowInsetsListener(View view, p0.m_2 listener) {
        // A null listener still installs this lambda, whereas androidx clears the view's listener.
        view.setOnApplyWindowInsetsListener((v, insets) -> listener.a(v, new p0.o1_2(insets)).platform);
    }
}
