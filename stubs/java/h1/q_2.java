// Stand-in for media3's FlagSet: the set of event flags of one Player.Events.
package h1;

import android.util.SparseBooleanArray;

public final class q_2 {
    public final SparseBooleanArray a;

    public q_2(SparseBooleanArray a) {
        this.a = a;
    }
}
