// Stand-in for androidx OnApplyWindowInsetsListener.
package p0;

import android.view.View;

public interface m_2 {
    o1_2 a(View view, o1_2 insets);
}
