package com.cyvozo.children.parents.am.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that lays its items out as a vertical list unless told otherwise.
 */
public class AppVRecyclerView extends RecyclerView {
    public AppVRecyclerView(Context context) {
        this(context, null);
    }

    public AppVRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }
}
