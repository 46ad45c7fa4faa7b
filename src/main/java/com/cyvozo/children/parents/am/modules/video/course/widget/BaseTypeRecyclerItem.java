/*
 * Base for one row type of BaseTypeRecyclerView: a subclass gives the layout id, setup in init and
 * binding in onBindViewHolder, while the list's adapter fills adapter and mHolder when it creates
 * the holder.
 */
package com.cyvozo.children.parents.am.modules.video.course.widget;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseTypeRecyclerItem<T extends TypeBean> {
    RecyclerView.Adapter adapter;
    RecyclerView.ViewHolder mHolder;
    protected T item;

    protected abstract void onBindViewHolder(@NonNull T item, int position);

    /**
     * @return 此条目对应的布局资源id
     */
    public abstract int layoutId();

    public abstract void init();

    /**
     * Returns RecyclerView.NO_POSITION (-1) while an adapter update is pending, and fails if
     * called before the holder exists.
     */
    protected final int getPosition() {
        return mHolder.getAdapterPosition();
    }

    protected Context getContext() {
        return mHolder.itemView.getContext();
    }

    @NonNull
    protected final RecyclerView.Adapter getAdapter() {
        if (adapter == null) {
            throw new IllegalStateException(
                    "ItemViewBinder " + this + " not attached to MultiTypeAdapter."
                            + " You should not call the method before registering the binder.");
        }
        return adapter;
    }

}
