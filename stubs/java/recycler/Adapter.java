// Stand-in for androidx RecyclerView.Adapter (second name): bridges the long names to n3.d0.
package recycler;

import android.view.ViewGroup;

public abstract class Adapter extends n3.d0<n3.z0_2> {
    public abstract int getItemCount();

    public abstract void bindViewHolder(ViewHolder holder, int position);

    public abstract ViewHolder createViewHolder(ViewGroup parent);

    @Override
    public final int a() {
        return getItemCount();
    }

    @Override
    public final void b(n3.z0_2 holder, int position) {
        bindViewHolder(holder, position);
    }

    @Override
    public final n3.z0_2 c(ViewGroup parent) {
        return (n3.z0_2) createViewHolder(parent);
    }
}
