/*
 * A Runnable that holds an activity and a kind code. When run, kind 0 hands the activity to l_2.b,
 * and any other kind calls invalidateOptionsMenu on it.
 */
package app.backnav;

import androidx.fragment.app.t_2;


public final class MenuInvalidateRunnable implements Runnable {

    public final int kind;

    public final t_2 activity;

    public MenuInvalidateRunnable(t_2 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                l_2.b(this.activity);
                break;
            default:
                activity.invalidateOptionsMenu();
                break;
        }
    }

}
