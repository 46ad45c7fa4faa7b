/*
 * Base for bottom-sheet dialogs whose subclasses supply a layout and three setup steps.
 * onCreateView inflates the layout and binds it with ButterKnife, then calls initView, initData
 * and initListener in that order, so all three can use bound fields. onStart hides the keyboard
 * and fixes the sheet to a share of the screen height set by getHeightRatio.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.cyvozo.children.parents.am.R;

/**
 * Description: 底部弹窗常用类
 */
public abstract class CommonBottomDialog extends BottomSheetDialogFragment {

    protected View contentView;
    private Unbinder unbinder;

    @Override
    public int getTheme() {
        return R.style.TransparentBottomSheetStyle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching to it, so the root keeps its layout
        // attributes.
        contentView = inflater.inflate(getLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, contentView);
        initView();
        initData();
        initListener();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public abstract int getLayoutRes();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        final FrameLayout sheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (sheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) sheet.getLayoutParams();
            // Example: a 1920px screen with the default ratio 0.7 gives 1344px; a subclass that
            // returns 1.0 fills the screen height.
            layoutParams.height = (int) (getScreenHeight() * getHeightRatio());
            layoutParams.gravity = Gravity.BOTTOM;
            // Removing the BottomSheetBehavior keeps the sheet at this fixed height at the bottom,
            // instead of letting the behavior drag or collapse it.
            layoutParams.setBehavior(null);
        }
    }

    //高度比 0.7 0-1之间
    public float getHeightRatio(){
        // Subclasses override this to change the share; the result is multiplied by the screen
        // height and truncated to an int.
        return 0.7f;
    }

    private int getScreenHeight() {
        if (getContext() != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Point size = new Point();
            if (wm != null) {
                // getSize reports the display area available to the app, which may leave out
                // system bars.
                wm.getDefaultDisplay().getSize(size);
                return size.y;
            }
        }
        //默认高度 1920
        return 1920;
    }

}
