/*
 * A dialog, not closed by outside touches, that spins an icon while it is shown and forwards taps
 * on a help text to a listener supplied by the caller.
 */
package com.cyvozo.children.parents.am.modules.video.course.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvozo.children.parents.am.R;

public class NoNetworkDialog extends Dialog {
    private RotateAnimation mRotateAnimation;
    private ImageView ivIcon;
    private TextView tvHelp;
    /**
     * Must be an Activity, because show casts it to check whether that activity is finishing.
     */
    private Context context;
    private OnlineHelpOnClickListener onClickListener;

    public static NoNetworkDialog build(Context context, OnlineHelpOnClickListener onClickListener) {
        return new NoNetworkDialog(context, onClickListener);
    }

    public NoNetworkDialog(Context context, OnlineHelpOnClickListener onlineHelpOnClickListener) {
        super(context, R.style.LoadingDialogTheme);
        setCanceledOnTouchOutside(false);
        this.context = context;
        View v = getLayoutInflater().inflate(R.layout.dialog_lesson_progress, null);
        ivIcon = v.findViewById(R.id.iv_icon);
        tvHelp = v.findViewById(R.id.tv_help);
        this.onClickListener = onlineHelpOnClickListener;
        // With a null listener, the help text gets no click handler.
        if (onClickListener != null) {
            tvHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onclick();
                }
            });
        }
        setContentView(v);
    }

    private void initAnimation() {
        // One full turn about the icon's own centre each second at constant speed, repeating until
        // dismiss clears it.
        mRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setDuration(1000);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    public void show() {
        // Showing is skipped if the dialog is already showing or the activity is finishing; any
        // exception, such as a failed cast, is printed and swallowed.
        try {
            if (!isShowing()) {
                if (!((Activity) context).isFinishing()) {
                    super.show();
                    // Created on the first show and reused on later ones.
                    if (null == mRotateAnimation) {
                        initAnimation();
                    }
                    ivIcon.startAnimation(mRotateAnimation);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // The spin is stopped before the window is removed.
        ivIcon.clearAnimation();
        super.dismiss();
    }

    public interface OnlineHelpOnClickListener {
        void onclick();
    }
}
