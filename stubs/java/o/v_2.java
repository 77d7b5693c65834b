// Stand-in for appcompat edit text view (declaration only; reached only from library-internal code)
package o;

import android.content.Context;
import android.view.View;

public class v_2 extends View {
    public v_2(Context context) {
        super(context);
    }
}
