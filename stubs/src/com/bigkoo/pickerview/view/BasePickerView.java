// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served by any registry reached here): the wheels
// are Android NumberPickers, shown at the bottom of the screen (or of the given decor view) or as a dialog.
// BasePickerView: the panel (cancel / title / confirm bar over the wheels), shown and dismissed.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final Context context;
    protected final PickerOptions mPickerOptions;
    protected final LinearLayout wheels;
    private final LinearLayout contentContainer;
    private FrameLayout rootView;
    private Dialog dialog;
    private boolean showing;
    private View clickView;

    protected BasePickerView(PickerOptions options) {
        this.mPickerOptions = options;
        this.context = options.context;
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(options.bgColorWheel);
        contentContainer.setClickable(true);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(options.bgColorTitle);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        TextView cancel = barText(options.textContentCancel, options.textColorCancel, options.textSizeSubmitCancel, pad);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = barText(options.textContentTitle, options.textColorTitle, options.textSizeTitle, pad);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(options.textContentConfirm, options.textColorConfirm, options.textSizeSubmitCancel, pad);
        submit.setOnClickListener(v -> {
            returnData(clickView);
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        contentContainer.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        contentContainer.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView barText(String text, int color, int sizeSp, int pad) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextColor(color);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        t.setPadding(pad, 0, pad, 0);
        t.setGravity(Gravity.CENTER_VERTICAL);
        return t;
    }

    protected int dp(float v) {
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A wheel in the panel's style, with its label (if any) after it. */
    protected NumberPicker addWheel(boolean cyclic, String label) {
        NumberPicker np = new NumberPicker(context);
        np.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        np.setWrapSelectorWheel(cyclic);
        np.setTextColor(mPickerOptions.textColorCenter);
        np.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent, context.getResources().getDisplayMetrics()));
        wheels.addView(np, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (label != null && !label.isEmpty()) {
            TextView l = new TextView(context);
            l.setText(label);
            l.setTextColor(mPickerOptions.textColorCenter);
            l.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent);
            wheels.addView(l);
        }
        return np;
    }

    /** Hands the current selection to the listener. */
    protected abstract void returnData(View clickView);

    public void show() {
        show(null);
    }

    /** v is handed back to the listener (to tell which view asked). */
    public void show(View v) {
        clickView = v;
        if (showing) return;
        showing = true;
        detach(contentContainer);
        if (mPickerOptions.isDialog) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentContainer);
            dialog.setCancelable(mPickerOptions.cancelable);
            dialog.setOnDismissListener(d -> showing = false);
            if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.show();
            return;
        }
        ViewGroup decor = mPickerOptions.decorView;
        if (decor == null && context instanceof Activity) decor = ((Activity) context).findViewById(android.R.id.content);
        if (decor == null) {
            showing = false;
            return;
        }
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(mPickerOptions.outSideColor);
        rootView.setClickable(true);
        rootView.setOnClickListener(x -> {
            if (mPickerOptions.cancelable) dismiss();
        });
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        decor.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        detach(rootView);
        rootView = null;
        detach(contentContainer);
    }

    private static void detach(View v) {
        if (v != null && v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
    }
}
