package com.cyvozo.children.parents.am.modules.video.playback.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Full-screen loading overlay of the playback screen: a spinner and the current download value.
 */
public class PopLoadingWindow extends PopupWindow {
    private final TextView valueView;
    private boolean cancelled;

    public PopLoadingWindow(Activity activity) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(0x99000000);
        content.addView(new ProgressBar(activity));
        valueView = new TextView(activity);
        valueView.setTextColor(Color.WHITE);
        content.addView(valueView);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setCurrentValue(String value) {
        if (!cancelled) {
            valueView.setText(value);
        }
    }

    /** Stops showing progress; the caller dismisses the window. */
    public void cancle() {
        cancelled = true;
    }
}
