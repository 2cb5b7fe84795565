// Stand-in for SmartRefreshLayout: its served builds lack the names this app calls. Members the
// app calls only.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.b;
import com.scwang.smartrefresh.layout.c.d;

/**
 * A vertical layout of three children: header, content and footer. A downward drag that starts
 * with the content at its top shows the header and calls the refresh listener; an upward drag that
 * starts with the content at its end (or, with automatic load-more, reaches it) shows the footer
 * and calls the load-more listener.
 */
public class SmartRefreshLayout extends LinearLayout implements j {

    private final int touchSlop;
    private View header;
    private View content;
    private View footer;
    private d refreshListener;
    private b loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled;
    private boolean autoLoadMore = true;
    private float downY;
    private boolean downAtTop;
    private boolean downAtEnd;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = getChildAt(0);
        content = getChildAt(1);
        footer = getChildAt(2);
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            downAtTop = !content.canScrollVertically(-1);
            downAtEnd = !content.canScrollVertically(1);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && downAtTop && refreshEnabled && refreshListener != null) {
                header.setVisibility(VISIBLE);
                refreshListener.a(this);
            } else if (dy < -touchSlop && loadMoreEnabled && loadMoreListener != null
                    && (downAtEnd || autoLoadMore && !content.canScrollVertically(1))) {
                footer.setVisibility(VISIBLE);
                loadMoreListener.b(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void a(d listener) {
        refreshListener = listener;
    }

    public void a(b listener) {
        loadMoreListener = listener;
    }

    /** Enables pull-down refresh. */
    public void c(boolean enabled) {
        refreshEnabled = enabled;
    }

    /** Enables pull-up load-more. */
    public void b(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** Enables loading more as soon as a drag brings the content to its end. */
    public void d(boolean enabled) {
        autoLoadMore = enabled;
    }

    /** Ends the refresh after this many ms. */
    public void b(int delay) {
        postDelayed(() -> header.setVisibility(GONE), delay);
    }

    /** Ends the load-more after this many ms. */
    public void c(int delay) {
        postDelayed(() -> footer.setVisibility(GONE), delay);
    }

    /** Shows the refreshing state without calling the refresh listener. */
    public void e() {
        header.setVisibility(VISIBLE);
    }
}
