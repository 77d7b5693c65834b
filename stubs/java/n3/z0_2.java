// Stand-in for androidx RecyclerView.ViewHolder (obfuscated name): a is the row view, b() its adapter position.
package n3;

import android.view.View;

public class z0_2 extends recycler.ViewHolder {
    public final View a;
    public int position = -1;

    public z0_2(View itemView) {
        super(itemView);
        a = itemView;
    }

    public int b() {
        return position;
    }
}
