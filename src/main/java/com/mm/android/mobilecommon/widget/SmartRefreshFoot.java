/*
 * Adds no behaviour to TextView: its text and style come from the layout attributes passed to this
 * constructor.
 */
package com.mm.android.mobilecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The footer that a SmartRefreshLayout shows below its content while it loads more.
 */
public class SmartRefreshFoot extends TextView {

    public SmartRefreshFoot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
