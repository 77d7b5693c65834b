// Stand-in for media3 session SessionToken (declaration only; reached only from library-internal code)
package j3;

import android.os.Bundle;
import android.os.IInterface;

public class j4 {
    public TokenImpl g;

    public j4(int uid, int libraryVersion, int interfaceVersion, String packageName, IInterface iSession, Bundle tokenExtras) {
    }
}
