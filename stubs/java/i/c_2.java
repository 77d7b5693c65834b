// Stand-in for androidx AlertController.AlertParams: what g7.p_2 builds the dialog from.
package i;

import android.content.Context;
import android.content.DialogInterface;

public final class c_2 {
    public final Context a;
    public CharSequence d;
    public CharSequence f;
    public CharSequence g;
    public DialogInterface.OnClickListener h;
    public CharSequence i;
    public DialogInterface.OnDismissListener j;

    public c_2(Context context) {
        a = context;
    }
}
