// Stand-in for Material MaterialButton: a framework Button that keeps its stroke colour and width.
package com.google.android.material.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.Button;

public class MaterialButton extends Button {
    public ColorStateList strokeColor;
    public int strokeWidth;

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokeColor(ColorStateList color) {
        // Only stored, never drawn, unlike Material, which paints the stroke.
        strokeColor = color;
    }

    public void setStrokeWidthResource(int resId) {
        strokeWidth = getResources().getDimensionPixelSize(resId);
    }
}
