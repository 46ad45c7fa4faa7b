/*
 * Shows a list of feedback questions, writing each item's question into the textViewQuestion view
 * of a row layout the caller chooses, so that layout must contain this id.
 */
package com.cyvozo.children.parents.am.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.FeedbackQuestionInfo;

import java.util.List;

public class FeedbackAdapter extends BaseQuickAdapter<FeedbackQuestionInfo, BaseViewHolder> {
    /**
     * Starts with no data; rows come later through the base adapter's data methods.
     */
    public FeedbackAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }


    public FeedbackAdapter(int layoutResId, @Nullable List<FeedbackQuestionInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackQuestionInfo item) {
        helper.setText(R.id.textViewQuestion,item.getQuestion());
    }

}
