// Stand-in for media3 session ConnectionState (declaration only; reached only from library-internal code)
package j3;

import android.os.Bundle;
import android.os.IInterface;

public class g_2 {
    public IInterface i;
    public Object k, l, m, q;
    public PlayerInfo p;
    public Bundle n;
    public int g, h;
}
