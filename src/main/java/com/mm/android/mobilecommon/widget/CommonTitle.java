/*
 * Builds its children in code in the constructor, so it is placed in layouts from XML and set up
 * from code. Both icons share one click path: addIcon gives each a lambda that sends its fixed id
 * to whatever listener is set at tap time. initView decides which icons show. The title text can
 * be set by resource id there, or by string afterwards.
 */
package com.mm.android.mobilecommon.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The title bar each screen draws itself: a left icon, a centred title, a right icon and a bottom
 * line. A tap on an icon reaches the listener with ID_LEFT or ID_RIGHT.
 */
public class CommonTitle extends RelativeLayout {

    /**
     * These are the ids passed to the listener, not view ids.
     */
    public static final int ID_LEFT = 0;
    public static final int ID_RIGHT = 1;

    public interface OnTitleClickListener {
        void onCommonTitleClick(int id);
    }

    private final ImageView left;
    private final ImageView right;
    private final TextView title;
    private final View bottom;
    private OnTitleClickListener listener;

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        left = addIcon(ALIGN_PARENT_LEFT, ID_LEFT);
        right = addIcon(ALIGN_PARENT_RIGHT, ID_RIGHT);
        title = new TextView(context);
        // setTextSize takes sp by default, so this is 18 sp.
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centred on the whole bar, whichever icons are visible.
        params.addRule(CENTER_IN_PARENT);
        addView(title, params);
        bottom = new View(context);
        bottom.setBackgroundColor(Color.LTGRAY);
        // The line is 1 pixel high, spans the width, and stays hidden until setVisibleBottom shows
        // it.
        bottom.setVisibility(GONE);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottom, params);
    }

    private ImageView addIcon(int rule, int id) {
        ImageView icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.CENTER);
        icon.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCommonTitleClick(id);
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(rule);
        addView(icon, params);
        return icon;
    }

    /**
     * Each argument is a resource id, or 0 for none.
     */
    public void initView(int leftIcon, int rightIcon, int titleText) {
        setIcon(left, leftIcon);
        setIcon(right, rightIcon);
        // A 0 here leaves the current text, so setTitleTextCenter may come before or after.
        if (titleText != 0) {
            title.setText(titleText);
        }
    }

    private static void setIcon(ImageView icon, int resId) {
        // For 0 the icon is hidden, and setImageResource(0) clears any image left from an earlier
        // call.
        icon.setVisibility(resId == 0 ? GONE : VISIBLE);
        icon.setImageResource(resId);
    }

    public void setTitleTextCenter(String text) {
        title.setText(text);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE for the bottom line.
     */
    public void setVisibleBottom(int visibility) {
        bottom.setVisibility(visibility);
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.listener = listener;
    }
}
