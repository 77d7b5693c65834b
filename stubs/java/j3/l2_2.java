// Stand-in for media3 session MediaSessionImpl (declaration only; reached only from library-internal code)
package j3;

import playback.PlayerWrapper;

public class l2_2 {
    public PlayerWrapper p;

    public boolean h() {
        return false;
    }

    public Object j(d2_2 controller, s5.h0_2 items) {
        return null;
    }

    public void f(d2_2 controller) {
    }
}
