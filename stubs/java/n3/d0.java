// Stand-in for androidx RecyclerView.Adapter: a() item count, b() bind, c() create, field a the observers.
package n3;

import android.view.ViewGroup;

public abstract class d0<VH extends z0_2> {
    public final AdapterObservable a = new AdapterObservable();

    public abstract int a();

    public abstract void b(VH holder, int position);

    public abstract VH c(ViewGroup parent);

    public void notifyDataSetChanged() {
        a.a();
    }
}
