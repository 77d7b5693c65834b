/*
 * Comparator whose mode picks the ordering. Mode 0 sorts files by lastModified, oldest first,
 * which is the order trimCache needs; modes 1 and 2 order by fields of the cast types; any other
 * mode uses natural ordering. It is a raw type, so elements of the wrong type fail with
 * ClassCastException.
 */
package app.media;

import java.io.File;
import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int mode;

    public SortComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                File file = (File) obj;
                File file2 = (File) obj2;
                return Long.compare(file.lastModified(), file2.lastModified());
            }

            case 1: {
                n3.n_2 first = (n3.n_2) obj;
                n3.n_2 second = (n3.n_2) obj2;
                // Entries whose d is null sort after those with d set; then entries with a true
                // come first, then higher b, then lower c; e.g. b 5 sorts before b 3.
                if ((first.d == null ? 1 : 0) != (second.d == null ? 1 : 0)) {
                    return first.d == null ? 1 : -1;
                }
                if (first.a != second.a) {
                    return first.a ? -1 : 1;
                }
                int diff = second.b - first.b;
                return diff != 0 ? diff : first.c - second.c;
            }

            case 2: {
                x.f_2 first = (x.f_2) obj;
                x.f_2 second = (x.f_2) obj2;
                // Ascending by h.
                return first.h - second.h;
            }

            default:
                return ((Comparable) obj).compareTo((Comparable) obj2);
        }
    }
}
