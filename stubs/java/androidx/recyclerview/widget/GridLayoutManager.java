// Stand-in for androidx GridLayoutManager: shown as a vertical list.
package androidx.recyclerview.widget;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager() {
        super(null);
    }
}
