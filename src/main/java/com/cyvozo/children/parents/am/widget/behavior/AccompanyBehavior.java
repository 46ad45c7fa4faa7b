/*
 * Fades a view in as a RecyclerView in the same CoordinatorLayout moves toward it. The first
 * nonzero gap between the list's top and the view's height is stored as the reference. Each later
 * change sets the alpha to one minus the current gap divided by that reference.
 */
package com.cyvozo.children.parents.am.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description:    随依赖的 RecyclerView 位置变化调整透明度
 */
public class AccompanyBehavior extends CoordinatorLayout.Behavior<View> {


    private float scrollDistance;

    public AccompanyBehavior() {
        super();
    }

    public AccompanyBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof RecyclerView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        //根据recyclerview与当前View的距离计算渐变，首次记录的距离作为完全透明的基准
        if (scrollDistance == 0) {
            // For example, if a first gap of 300px is stored, a later gap of 150 gives alpha 0.5
            // and a gap of 0 gives alpha 1. While the stored value is still zero, it is recomputed
            // on every call.
            scrollDistance = dependency.getY() - child.getHeight();
        }
        float distance = dependency.getY()-child.getHeight();

        // Clamping the gap at zero keeps alpha at no more than 1 once the list overlaps the view.
        if (distance < 0){
            distance = 0;
        }
        int offset = child.getHeight();
        child.setAlpha(1 - (distance / scrollDistance));
        return true;
    }
}
