// Stand-in for media3 session MediaControllerImplBase (declaration only; reached only from library-internal code)
package j3;

import android.os.IBinder;
import android.os.IInterface;

import java.util.Collection;

public class d1_2 {
    public v_2 a;
    public j4 e, k;
    public IInterface v;
    public Object p, q, r, o;
    public h1.y0_2 s;
    public PlayerInfo n;
    public IBinder.DeathRecipient g;
    public Collection j;
    public k1.ListenerSet h;

    public boolean H0() {
        return false;
    }

    public static h1.y0_2 O0(Object sessionCommands, Object playerCommands) {
        return null;
    }
}
