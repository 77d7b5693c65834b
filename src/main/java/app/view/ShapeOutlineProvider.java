/*
 * Builds the view outline from the image view's shape. While r is null it leaves the outline
 * untouched. Otherwise it creates a ShapedDrawable from r into q once, rounds k into a reused Rect
 * and lets q fill the outline.
 */
package app.view;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

import shape.ShapedDrawable;

public final class ShapeOutlineProvider extends ViewOutlineProvider {

    public final ShapeableImageView imageView;
    public final Rect bounds = new Rect();

    public ShapeOutlineProvider(ShapeableImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        if (imageView.r == null) {
            return;
        }

        if (imageView.q == null) {
            // The drawable is created only on the first call with r set, and later calls reuse q
            // even if r changes.
            imageView.q = new ShapedDrawable(imageView.r);
        }

        RectF rect = imageView.k;
        // The Rect field is reused across calls, so each outline request avoids a new allocation.
        rect.round(bounds);
        imageView.q.setBounds(bounds);
        imageView.q.getOutline(outline);
    }
}
