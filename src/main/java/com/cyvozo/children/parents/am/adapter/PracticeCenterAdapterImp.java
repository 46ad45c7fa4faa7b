/*
 * Binds practice entries to recycler_lesson_details rows. Each row's background image and button
 * text colour come from the item's type, a red dot shows when the item is flagged, and taps on the
 * submit button go to the adapter's child-click listener.
 */
package com.cyvozo.children.parents.am.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.PracticeCenterBean;
import com.cyvozo.children.parents.am.utils.image.ImageLoader2;

/**
 * 配合练习 专属练习adapter
 */
public class PracticeCenterAdapterImp extends BaseQuickAdapter<PracticeCenterBean, BaseViewHolder> {
    public PracticeCenterAdapterImp() {
        super(R.layout.recycler_lesson_details, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PracticeCenterBean item) {
        // The background is a local drawable chosen by getBackgroundRes, not an image loaded from
        // a remote address.
        ImageLoader2.loadResource(helper.getView(R.id.iv_bg).getContext(), getBackgroundRes(item.getType(), item.getState()), helper.getView(R.id.iv_bg));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.btn_submit, item.getStateText());

        helper.getView(R.id.v_dot).setVisibility(item.isHasRedPoint() ? View.VISIBLE : View.GONE);

        final int ipTextColor = item.getType() == 3 ? R.color.color_9088FA : R.color.color_43AAF3;
        helper.setTextColor(R.id.btn_submit, helper.getView(R.id.btn_submit).getContext().getResources().getColor(ipTextColor));
        // Registers btn_submit so that its taps reach the adapter's item-child click listener
        // together with the row's position.
        helper.addOnClickListener(R.id.btn_submit);
    }

    /**
     * Type 3 and type 2 each map to their own drawable; every other value, including an unknown
     * type, falls back to suitanglianxia.
     */
    public int getBackgroundRes(int type, int state) {
        if (type == 3) {
            return R.drawable.tuozhanlianxi;
        } else if (type == 2) {
            return R.drawable.suitanglianxib;
        }
        return R.drawable.suitanglianxia;
    }
}
