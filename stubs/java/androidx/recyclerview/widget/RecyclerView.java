// Stand-in for androidx RecyclerView: a vertical list that creates and binds one row per adapter item and scrolls by drag.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class RecyclerView extends LinearLayout {
    public n3.d0 adapter;
    public LinearLayoutManager layoutManager;
    /**
     * One holder per item, all kept attached; androidx keeps only on-screen rows and recycles
     * them.
     */
    public final ArrayList<n3.z0_2> holders = new ArrayList<>();
    /** Sees each touch first (touch.SwipeTouchHelper); returning true takes the gesture from the rows. */
    public View.OnTouchListener itemTouchListener;
    public int contentHeight;
    public float downY, lastY;
    public boolean dragging;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Stored but never read: rows always stack vertically, whereas androidx lets the layout
     * manager place them.
     */
    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setAdapter(n3.d0 adapter) {
        if (this.adapter != null) this.adapter.a.lists.remove(this);
        removeAllViews();
        holders.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.a.lists.add(this);
            rebuild();
        }
    }

    /** One row per item: rows are created (c) as the count grows, dropped as it shrinks, and all bound again (b). */
    public void rebuild() {
        int count = adapter.a();
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
            removeViewAt(holders.size());
        }
        for (int i = 0; i < count; i++) {
            if (i == holders.size()) {
                n3.z0_2 holder = adapter.c(this);
                holders.add(holder);
                addView(holder.a);
            }
            rebind(i);
        }
    }

    public void rebind(int position) {
        if (position < 0 || position >= holders.size()) return;
        n3.z0_2 holder = holders.get(position);
        holder.position = position;
        adapter.b(holder, position);
    }

    public n3.z0_2 getChildViewHolder(View child) {
        return holders.get(indexOfChild(child));
    }

    /** x and y in this view's coordinates, as touch events give them. */
    public View findChildViewUnder(float x, float y) {
        y += getScrollY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) return child;
        }
        return null;
    }

    /** Rows take their natural height; the list keeps the height its parent gives and scrolls the rest. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        contentHeight = getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), resolveSize(contentHeight, heightSpec));
        scrollWithin(getScrollY());
    }

    public void scrollWithin(int y) {
        scrollTo(0, Math.max(0, Math.min(y, contentHeight - getMeasuredHeight())));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (itemTouchListener != null && itemTouchListener.onTouch(this, e)) return true;
        return drag(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (itemTouchListener != null && itemTouchListener.onTouch(this, e)) return true;
        drag(e);
        return true;
    }

    /** Scrolls with a vertical drag; true once the drag has passed the touch slop. */
    public boolean drag(MotionEvent e) {
        // Scrolling stops when the finger lifts; there is no fling as in androidx.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = e.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(e.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) dragging = true;
                if (dragging) scrollWithin(getScrollY() + (int) (lastY - e.getY()));
                lastY = e.getY();
                break;
        }
        return dragging;
    }
}
