package com.cyvozo.children.parents.am.adapter.item;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

/**
 * A gap after every row of a list, wider after the rows named in the map (position to size).
 */
public class DifferentDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int dividerSize;
    private final Map<Integer, Integer> specialSizes;

    public DifferentDividerItemDecoration(Context context, int orientation, int dividerSize, Map<Integer, Integer> specialSizes) {
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        this.specialSizes = specialSizes;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        Integer special = specialSizes == null ? null : specialSizes.get(position);
        int size = special != null ? special : dividerSize;
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }
}
