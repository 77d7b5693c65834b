// Stand-in for androidx RecyclerView.ViewHolder (third name the code extends).
package recycler;

import android.view.View;

public class BaseViewHolder extends n3.z0_2 {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
