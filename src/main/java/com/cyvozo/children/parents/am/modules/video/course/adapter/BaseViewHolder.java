/*
 * Wraps a row view for the adapter and binds ButterKnife-annotated fields of subclasses to views
 * inside it.
 */
package com.cyvozo.children.parents.am.modules.video.course.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
