// Stand-in for Glide: with(activity).load(resId).fitCenter().into(view) shows the drawable resource.
package com.bumptech.glide;

import android.app.Activity;
import android.widget.ImageView;

public final class Glide {
    public int resId;

    public static Glide with(Activity activity) {
        return new Glide();
    }

    public Glide load(int resId) {
        this.resId = resId;
        return this;
    }

    /** The view scales the image itself; its default scale type is already fit-center. */
    public Glide fitCenter() {
        return this;
    }

    public void into(ImageView view) {
        // Set at once on this thread; Glide loads and sets the image asynchronously.
        view.setImageResource(resId);
    }
}
