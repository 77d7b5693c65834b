// Stand-in for androidx RecyclerView.AdapterDataObservable: tells the lists showing an adapter to rebind.
package n3;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class AdapterObservable {
    public final ArrayList<RecyclerView> lists = new ArrayList<>();

    /** notifyDataSetChanged */
    public void a() {
        for (RecyclerView list : lists) list.rebuild();
    }

    /** notifyItemChanged */
    public void b(int position) {
        for (RecyclerView list : lists) list.rebind(position);
    }
}
