// Stand-in for a library entry tracker (declaration only; reached only from library-internal code)
package tracking;

import java.util.List;

public class EntryTracker {
    public List entries;
}
