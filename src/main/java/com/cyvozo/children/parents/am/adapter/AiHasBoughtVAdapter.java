/*
 * Binds purchased-course items into a plain list with no width logic: each row loads the cover
 * image and fills the title plus the total and learned lesson counts, formatted from string
 * resources.
 */
package com.cyvozo.children.parents.am.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.AiHasCourseBean;
import com.cyvozo.children.parents.am.utils.image.ImageLoader2;

import java.util.List;

public class AiHasBoughtVAdapter extends BaseQuickAdapter<AiHasCourseBean.AiCourseItem, BaseViewHolder> {

    public AiHasBoughtVAdapter(int viewId) {
        // Passing null data makes BaseQuickAdapter start with an empty list.
        this(viewId, null);
    }

    public AiHasBoughtVAdapter(int viewId, @Nullable List<AiHasCourseBean.AiCourseItem> data) {
        super(viewId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AiHasCourseBean.AiCourseItem item) {
        ImageView imgView = helper.getView(R.id.iv_img);
        ImageLoader2.loadCentered(mContext,item.getUrl(),imgView,8,R.drawable.pic_default_small);
        helper.setText(R.id.tv_name,item.getTitle());
        // Each count is put into a localized format string, so the resource must hold a specifier
        // that fits the number.
        helper.setText(R.id.tv_total_num,String.format(mContext.getResources().getString(R.string.course_total_num),item.getTotalNum()));
        helper.setText(R.id.tv_has_learn_num,String.format(mContext.getResources().getString(R.string.course_has_learn_num),item.getHasLearnNum()));
    }
}
