// Stand-in for CalendarView 3.x (com.haibin.calendarview, not served by any registry reached here):
// CalendarLayout, holds a CalendarView and the content under it; expanded it shows the whole month, shrunk only
// the selected week.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    /** The content under the calendar tells whether it is scrolled to its top. */
    public interface CalendarScrollView {
        boolean isScrollToTop();
    }

    public interface OnExpandOrShrinkChangeListener {
        void onExpandOrShrinkChange(View calendarLayout);
    }

    private CalendarView calendarView;
    private boolean expand = true;
    private OnExpandOrShrinkChangeListener listener;

    public CalendarLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) calendarView = (CalendarView) getChildAt(i);
        }
    }

    public void setExpandOrShrinkChangeListener(OnExpandOrShrinkChangeListener listener) {
        this.listener = listener;
    }

    public boolean isExpand() {
        return expand;
    }

    public boolean expand() {
        return change(true);
    }

    public boolean shrink() {
        return change(false);
    }

    private boolean change(boolean toExpand) {
        if (expand == toExpand || calendarView == null) return false;
        expand = toExpand;
        calendarView.showWeek(!toExpand);
        if (listener != null) listener.onExpandOrShrinkChange(this);
        return true;
    }
}
