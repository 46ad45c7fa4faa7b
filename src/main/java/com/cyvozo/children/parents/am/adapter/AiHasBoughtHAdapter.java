/*
 * Binds purchased-course items into cards whose width depends on how many rows the adapter
 * reports. Each bound row sets its image width, then loads the cover and fills the title and two
 * formatted lesson counts. A lone row stretches to the screen width minus fixed padding. Several
 * rows share one fixed card width, and the last one gets an extra right margin.
 */
package com.cyvozo.children.parents.am.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.AiHasCourseBean;
import com.cyvozo.children.parents.am.utils.image.ImageLoader2;
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils;
import com.cyvozo.lib_common.util.DensityUtils;

import java.util.List;

public class AiHasBoughtHAdapter extends BaseQuickAdapter<AiHasCourseBean.AiCourseItem, BaseViewHolder> {
    /**
     * All four sizes are pixels converted from dp when the adapter is built, so they follow the
     * display density at that moment.
     */
    private int itemSpacing = DensityUtils.dipToPx(10f);
    private int lastItemMarginRight = DensityUtils.dipToPx(16f);
    private int screenPadding = DensityUtils.dipToPx(32f);
    private int singleItemWidth = DensityUtils.dipToPx(224f);

    public AiHasBoughtHAdapter(int viewId) {
        this(viewId, null);
    }

    public AiHasBoughtHAdapter(int viewId, @Nullable List<AiHasCourseBean.AiCourseItem> data) {
        super(viewId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AiHasCourseBean.AiCourseItem item) {
        ImageView imgView = helper.getView(R.id.iv_img);

        // The count comes from BaseQuickAdapter, so any header or footer rows it counts also
        // decide which width branch runs.
        int itemCount = getItemCount();
        if (itemCount == 1) {
            ViewGroup.LayoutParams params = imgView.getLayoutParams();
            // For example, a 1080 px screen at density 3 gives 1080 - 96 = 984 px.
            params.width = ScreenUtils.getScreenWidth(mContext) - screenPadding;
            imgView.setLayoutParams(params);
        } else if (itemCount > 1) {
            ViewGroup.LayoutParams params = imgView.getLayoutParams();
            params.width = singleItemWidth;
            // Every other row gets its margins reset to zero, because a recycled view may still
            // carry the last row's right margin.
            if (helper.getLayoutPosition() == getItemCount() - 1 && params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, lastItemMarginRight, 0);
            } else {
                ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
            }
            imgView.setLayoutParams(params);

        }


        ImageLoader2.loadCentered(mContext,item.getUrl(),imgView,8,R.drawable.pic_default_small);
        helper.setText(R.id.tv_name,item.getTitle());
        helper.setText(R.id.tv_total_num,String.format(mContext.getResources().getString(R.string.course_total_num),item.getTotalNum()));
        helper.setText(R.id.tv_has_learn_num,String.format(mContext.getResources().getString(R.string.course_has_learn_num),item.getHasLearnNum()));
    }
}
