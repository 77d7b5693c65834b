// Stand-in for media3 exoplayer AudioRendererEventListener.EventDispatcher (declaration only; reached only from library-internal code)
package q1;

import android.os.Handler;

public class o_2 {
    public Handler b;
}
