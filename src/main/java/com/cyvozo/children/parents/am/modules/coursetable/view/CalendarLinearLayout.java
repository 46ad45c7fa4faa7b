/*
 * A LinearLayout that the haibin CalendarLayout can ask whether its content is scrolled to the
 * top. isScrollToTop finds a child RecyclerView by id on first use, caches it, and reports true
 * only when that list exists and its vertical scroll offset is 0.
 */
package com.cyvozo.children.parents.am.modules.coursetable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.am.R;
import com.haibin.calendarview.CalendarLayout;

public class CalendarLinearLayout extends LinearLayout implements CalendarLayout.CalendarScrollView {
    private RecyclerView recyclerView;

    public CalendarLinearLayout(Context context) {
        super(context);
    }

    @Override // com.haibin.calendarview.CalendarLayout.CalendarScrollView
    public boolean isScrollToTop() {
        // The lookup result is cached. If no view with that id exists, the lookup is repeated on
        // each call and the method returns false.
        if (this.recyclerView == null) {
            this.recyclerView = findViewById(R.id.recyclerView);
        }
        RecyclerView recyclerView = this.recyclerView;
        return recyclerView != null && recyclerView.computeVerticalScrollOffset() == 0;
    }

    public CalendarLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
