// Stand-in for media3's Player.Events: the flags (1 = media item transition) of one onEvents call.
package h1;

public final class z0_2 {
    public final q_2 a;

    public z0_2(q_2 a) {
        this.a = a;
    }
}
