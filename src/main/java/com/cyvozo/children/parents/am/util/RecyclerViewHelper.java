package com.cyvozo.children.parents.am.util;

import android.content.Context;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cyvozo.children.parents.am.adapter.item.DividerGridItemDecoration;
import com.cyvozo.children.parents.am.adapter.item.DividerItemDecoration;

/**
 * RecyclerView对象辅助函数
 *
 */
public class RecyclerViewHelper {

    /**
     * Static-only helper. Throwing here also blocks creating an instance through reflection.
     */
    private RecyclerViewHelper() {
        throw new RuntimeException("RecyclerViewHelper cannot be initialized!");
    }

    public static void setupHorizontalList(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // The short overloads never add a divider.
        setupHorizontalList(context, recyclerView, false, adapter);
    }

    public static void setupVerticalList(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        setupVerticalList(context, recyclerView, false, adapter);
    }

    public static void setupHorizontalList(Context context, RecyclerView recyclerView, boolean isDivider, RecyclerView.Adapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Each call adds another decoration, so setting up the same view twice stacks dividers.
        if (isDivider)
            recyclerView.addItemDecoration(new DividerItemDecoration(context, 1, 1));
        // A null adapter keeps whatever adapter is already set, so the layout can be configured
        // before data exists.
        if (adapter != null)
            recyclerView.setAdapter(adapter);
    }

    public static void setupVerticalList(Context context, RecyclerView recyclerView, boolean isDivider, RecyclerView.Adapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (isDivider)
            recyclerView.addItemDecoration(new DividerItemDecoration(context, 0, 1));
        if (adapter != null)
            recyclerView.setAdapter(adapter);
    }

    public static void setupGridList(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter, int spanCount) {
        setupGridList(context, recyclerView, false, adapter, spanCount);
    }

    public static void setupStaggeredGridList(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter, int spanCount) {
        setupStaggeredGridList(context, recyclerView, false, adapter, spanCount);
    }

    public static void setupGridList(Context context, RecyclerView recyclerView, boolean isDivider, RecyclerView.Adapter adapter, int spanCount) {
        // Scrolls vertically, not reversed. GridLayoutManager rejects a spanCount below 1.
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (isDivider)
            recyclerView.addItemDecoration(new DividerGridItemDecoration(context));
        if (adapter != null)
            recyclerView.setAdapter(adapter);
    }

    public static void setupStaggeredGridList(Context context, RecyclerView recyclerView, boolean isDivider, RecyclerView.Adapter adapter, int spanCount) {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Uses the same linear divider as the horizontal list, not the grid divider.
        if (isDivider)
            recyclerView.addItemDecoration(new DividerItemDecoration(context, 1, 1));
        if (adapter != null)
            recyclerView.setAdapter(adapter);
    }
}
