package com.cyvozo.children.parents.am.widget.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow built from a layout; the listener gets the inflated view during build().
 */
public class CommonPopupWindow extends PopupWindow {

    public interface OnViewInflatedListener {
        void onInflated(View view, int layoutResId);
    }

    private CommonPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height, true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public static class Builder {
        private final Context context;
        private int layoutId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean outsideTouchable = true;
        private OnViewInflatedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setOnViewInflatedListener(OnViewInflatedListener listener) {
            this.listener = listener;
            return this;
        }

        public CommonPopupWindow build() {
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            CommonPopupWindow window = new CommonPopupWindow(view, width, height);
            window.setOutsideTouchable(outsideTouchable);
            window.setFocusable(outsideTouchable);
            if (listener != null) {
                listener.onInflated(view, layoutId);
            }
            return window;
        }
    }
}
