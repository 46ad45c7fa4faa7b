/*
 * Shows TypeBean items in a two-column grid, where each row's layout and binding come from a
 * BaseTypeRecyclerItem chosen by the bean's multiType. The caller sets an ITypeConfig and then
 * pushes data through notifyData or notifyItemRemoved. The inner adapter reads mItems, asks the
 * config for an item per view type, inflates its layout and wires the item to its holder.
 */
package com.cyvozo.children.parents.am.modules.video.course.widget;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.cyvozo.lib_common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 此控件是多布局Recycler
 * 使用要在布局那边填上控件，然后调用此控件的setTypeConfig（）
 * 数据类型要继承TypeBean
 */
public class BaseTypeRecyclerView<T extends TypeBean> extends RecyclerView {
    private List<T> mItems = new ArrayList<>();
    private MyAdapter myAdapter = new MyAdapter();
    private ITypeConfig typeConfig;
    private GridLayoutManager gridLayoutManager;

    public BaseTypeRecyclerView(Context context) {
        this(context, null);
    }

    public BaseTypeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTypeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gridLayoutManager = new WrapGridLayoutManager(context, 2);
        setLayoutManager(gridLayoutManager);
        setAdapter(myAdapter);
    }

    /**
     * Must be set before the first layout pass creates holders; otherwise onCreateViewHolder
     * throws.
     */
    public void setTypeConfig(ITypeConfig typeConfig) {
        this.typeConfig = typeConfig;
    }

    /**
     * A null or empty list is ignored, so the previous rows stay; this method cannot clear the
     * list.
     */
    public void notifyData(List<T> list) {
        if (!CollectionUtils.isEmpty(list)) {
            this.mItems.clear();
            this.mItems.addAll(list);
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the data (with nothing if list is null or empty) and reports a single removal at
     * index positions, so the new list must be exactly one row shorter for RecyclerView's counts
     * to agree.
     */
    public void notifyItemRemoved(List<T> list, int positions) {
        this.mItems.clear();
        if (!CollectionUtils.isEmpty(list)) {
            this.mItems.addAll(list);

        }

        myAdapter.notifyItemRemoved(positions);
    }

    public GridLayoutManager getGridLayoutManager() {
        return gridLayoutManager;
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyHolder> {
        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (typeConfig == null) {
                throw new IllegalArgumentException("ITypeConfig  required");
            }
            BaseTypeRecyclerItem typeItem = typeConfig.getTypeItem(viewType);
            View view = LayoutInflater.from(parent.getContext()).inflate(typeItem.layoutId(), parent, false);
            // Injects views from the inflated layout into the item before init() runs, so init can
            // use them.
            ButterKnife.bind(typeItem, view);
            typeItem.init();
            MyHolder holder = new MyHolder(view, typeItem);

            // Attaching the adapter and holder here is what lets getAdapter, getPosition and
            // getContext work in the item.
            typeItem.adapter = myAdapter;
            typeItem.mHolder = holder;
            return holder;
        }


        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            if (position >= 0 && position < BaseTypeRecyclerView.this.mItems.size()) {
                // Stored first so the item's field matches the bean passed to its bind method.
                holder.typeItem.item = mItems.get(position);
                holder.typeItem.onBindViewHolder(mItems.get(position), position);
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The bean's multiType becomes the viewType handed to typeConfig.getTypeItem.
            return mItems.get(position).multiType;
        }

        public class MyHolder extends RecyclerView.ViewHolder {
            BaseTypeRecyclerItem<T> typeItem;

            public MyHolder(View itemView, BaseTypeRecyclerItem<T> typeItem) {
                super(itemView);
                this.typeItem = typeItem;
            }
        }
    }

}
