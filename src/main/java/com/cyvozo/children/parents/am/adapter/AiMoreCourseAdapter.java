/*
 * Binds course items so that each row loads the cover, sets the title and shows the number of
 * learners currently studying it.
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

public class AiMoreCourseAdapter extends BaseQuickAdapter<AiHasCourseBean.AiCourseItem, BaseViewHolder> {

    public AiMoreCourseAdapter(int viewId) {
        this(viewId, null);
    }

    public AiMoreCourseAdapter(int viewId, @Nullable List<AiHasCourseBean.AiCourseItem> data) {
        super(viewId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AiHasCourseBean.AiCourseItem item) {
        ImageView imgView = helper.getView(R.id.iv_img);
        ImageLoader2.loadCentered(mContext,item.getUrl(),imgView,8,R.drawable.pic_default_small);
        helper.setText(R.id.tv_name,item.getTitle());
        // Appending an empty string turns the number into text, so setText uses the CharSequence
        // overload instead of treating the value as a string resource id.
        helper.setText(R.id.tv_studying_num,item.getStudyingNum()+"");
    }
}
