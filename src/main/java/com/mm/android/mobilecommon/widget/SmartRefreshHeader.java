/*
 * Declared in XML through this two-argument constructor, and everything it shows comes from those
 * attributes, as in a plain TextView.
 */
package com.mm.android.mobilecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The header that a SmartRefreshLayout shows above its content while it refreshes.
 */
public class SmartRefreshHeader extends TextView {

    public SmartRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
