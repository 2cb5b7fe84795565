/*
 * Nests rounded views. RoundTextView turns a plain colour background into a rounded shape of the
 * same colour once, while it is constructed.
 */
package com.mm.android.mobilecommon.widget.roundview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Views drawn with rounded corners.
 */
public class RoundView {

    /**
     * A TextView whose solid background colour is drawn with rounded corners.
     */
    public static class RoundTextView extends TextView {

        public RoundTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Only a plain colour is turned into a shape, and any other background is left as it
            // was. The radius is 8 dp, so 24 px at density 3.
            if (getBackground() instanceof ColorDrawable) {
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(((ColorDrawable) getBackground()).getColor());
                shape.setCornerRadius(8 * getResources().getDisplayMetrics().density);
                setBackground(shape);
            }
        }
    }
}
