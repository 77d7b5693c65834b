// Stand-in for media3 session MediaSessionImpl.RemoteControllerTask (declaration only; reached only from library-internal code)
package j3;

import android.os.RemoteException;

public interface k2_2 {
    void e(c2_2 callback, int sequenceNumber) throws RemoteException;
}
