// Stand-in for Material ShapeableImageView: a framework ImageView with the fields its outline provider reads.
package com.google.android.material.imageview;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ShapeableImageView extends ImageView {
    /** Shape appearance model. */
    public Object r;
    public shape.ShapedDrawable q;
    /** Bounds of the shape. */
    public final RectF k = new RectF();

    public ShapeableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
