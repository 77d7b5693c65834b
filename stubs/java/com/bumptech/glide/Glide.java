// Stand-in for Glide: with(activity).load(resId).fitCenter().into(view) shows the drawable resource.
package com.bumptech.glide;

import android.app.Activity;
import android.widget.ImageView;

public final class Glide {
    public final Activity activity;
    public int resId;

    public Glide(Activity activity) {
        this.activity = activity;
    }

    public static Glide with(Activity activity) {
        return new Glide(activity);
    }

    public Glide load(int resId) {
        this.resId = resId;
        return this;
    }

    /** The image is scaled by the view, whose default scale type is already fit-center. */
    public Glide fitCenter() {
        return this;
    }

    public void into(ImageView view) {
        view.setImageResource(resId);
    }
}
