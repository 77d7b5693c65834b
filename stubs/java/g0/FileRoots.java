// Stand-in for androidx FileProvider.SimplePathStrategy: root name -> canonical directory, for one authority.
package g0;

import java.util.HashMap;

public final class FileRoots {
    public final String authority;
    public final HashMap roots = new HashMap();

    public FileRoots(String authority) {
        this.authority = authority;
    }
}
