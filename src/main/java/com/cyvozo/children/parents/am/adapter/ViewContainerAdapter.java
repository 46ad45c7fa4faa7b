/*
 * Renders a list into a plain ViewGroup. refresh clears the container and, for each item, inflates
 * a row, tags it with its model, adds it to the container, hands it to the subclass's convertView
 * and wires a click that reports the item's index to an OnPageSelectListener. Swapping the list or
 * the listener does not redraw anything until refresh is called again.
 */
package com.cyvozo.children.parents.am.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvozo.children.parents.accompany.adapter.callback.OnPageSelectListener;

import java.util.List;

/**
 * Inflates one child view per item directly into a ViewGroup, without recycling. Nothing appears
 * until refresh() is called.
 */
public abstract class ViewContainerAdapter<Model> {

    private Activity activity;
    private ViewGroup container;
    @LayoutRes
    private int layoutRes;
    private List<Model> items;
    /**
     * May be null; clicks on rows are then ignored.
     */
    private OnPageSelectListener itemClickListener;

    public ViewContainerAdapter(@NonNull Activity activity, @IdRes int containerId, @LayoutRes int layoutRes) {
        this(activity, containerId, layoutRes, null);
    }

    /**
     * Looks the container up in the activity's current content view, so the activity's layout must
     * already be set, or the lookup fails with IllegalArgumentException.
     */
    public ViewContainerAdapter(@NonNull Activity activity, @IdRes int containerId, @LayoutRes int layoutRes, @Nullable List<Model> items) {
        this.activity = activity;
        this.container = activity.findViewById(containerId);
        if (container == null) {
            throw new IllegalArgumentException("Cannot find view with the containerId");
        }
        this.layoutRes = layoutRes;
        this.items = items;
    }


    public ViewContainerAdapter(@NonNull Activity activity, @NonNull ViewGroup container, @LayoutRes int layoutRes) {
        this(activity, container, layoutRes, null);
    }

    public ViewContainerAdapter(@NonNull Activity activity, @NonNull ViewGroup container, @LayoutRes int layoutRes, @Nullable List<Model> items) {
        this.activity = activity;
        this.container = container;
        if (container == null) {
            throw new IllegalArgumentException("Cannot find view with the containerId");
        }
        this.layoutRes = layoutRes;
        this.items = items;
    }

    public final void refresh() {
        // Clearing first keeps repeated refreshes from stacking rows; a null or empty list leaves
        // the container empty.
        container.removeAllViews();
        if (items != null && items.size() >= 1) {
            LayoutInflater inflater = activity.getLayoutInflater();
            for (Model model : items) {
                // Inflating with the container as parent but attachToRoot set to false applies the
                // container's layout params to the row and leaves the adding to addView below.
                View view = inflater.inflate(layoutRes, container, false);
                view.setTag(model);
                view.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        // The index is looked up at click time in whatever list is current. With
                        // equal items it is the first match, so equal models at 0 and 2 both
                        // report 0, and a model that is no longer in the list reports -1.
                        itemClickListener.onPageSelected(items.indexOf(model));
                    }
                });
                container.addView(view);
                convertView(model, view);
            }
        }
    }

    protected abstract void convertView(@Nullable Model model, @NonNull View itemView);

    public Activity getActivity() {
        return activity;
    }

    @NonNull
    public ViewGroup getContainer() {
        return container;
    }

    @Nullable
    public List<Model> getItems() {
        return items;
    }

    /**
     * This does not redraw; call refresh() to show the new list.
     */
    public void setItems(@Nullable List<Model> items) {
        this.items = items;
    }

    public void setOnPageSelectListener(@Nullable OnPageSelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Nullable
    public OnPageSelectListener getItemClickListener() {
        return itemClickListener;
    }
}
