// Stand-in for media3 session controller callback (declaration only; reached only from library-internal code)
package j3;

import android.os.RemoteException;

public class c2_2 {
    public void d(int sequenceNumber) throws RemoteException {
    }
}
