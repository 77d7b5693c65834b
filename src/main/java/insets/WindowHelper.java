/*
 * Each dispatch recomputes the padding from the values recorded at the first dispatch, so repeated
 * or changing insets replace the previous offset rather than adding to it.
 */
package insets;

import android.view.View;

/**
 * 各页面根视图的 insets 监听（kind 18-29 对应 About、Agreement、Announcements、ChangePassword、Detail、
 * Downloaded、Favorite、LocalMusic、Login、Menu、OpenSource、Register）：每个 kind 都在视图最初的内边距上
 * 加上系统栏的 insets，insets 原样返回，不被消费。
 */
public final class WindowHelper implements p0.m_2 {
    public final int kind;
    /** 第一次分发时记下的内边距（左、上、右、下），之后每次分发都从它算起。 */
    public int[] initialPadding;

    public WindowHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public p0.o1_2 a(View view, p0.o1_2 insets) {
        if (initialPadding == null) {
            initialPadding = new int[]{view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()};
        }
        i0.b_2 bars = insets.a.f(519);
        // bars.a to bars.d are added to the left, top, right and bottom; for example, an initial
        // top of 16 with b of 48 gives 64, and a second dispatch with 48 still gives 64.
        view.setPadding(initialPadding[0] + bars.a, initialPadding[1] + bars.b, initialPadding[2] + bars.c, initialPadding[3] + bars.d);
        return insets;
    }
}
