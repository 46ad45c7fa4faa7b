package com.cyvozo.children.parents.am.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.BmResultBean;

import java.util.List;

/**
 * One row per benchmark item: its name, its score and whether it reached the pass mark
 * (1 passed, -1 not, 0 no pass mark).
 */
public class BmResultAdapter extends BaseQuickAdapter<BmResultBean, BaseViewHolder> {

    public BmResultAdapter(Context context, List<BmResultBean> data) {
        super(R.layout.item_bm_result, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BmResultBean item) {
        String[] names = mContext.getResources().getStringArray(R.array.bm_result_items);
        helper.setText(R.id.tv_bm_name, names[item.getType().ordinal()]);
        helper.setText(R.id.tv_bm_value, item.getValue());
        View mark = helper.getView(R.id.iv_bm_result);
        mark.setVisibility(item.getResult() == 0 ? View.GONE : View.VISIBLE);
        mark.setSelected(item.getResult() > 0);
    }
}
