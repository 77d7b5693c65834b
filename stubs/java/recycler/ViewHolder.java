// Stand-in for androidx RecyclerView.ViewHolder: holds the row view.
package recycler;

import android.view.View;

public class ViewHolder {
    public final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
