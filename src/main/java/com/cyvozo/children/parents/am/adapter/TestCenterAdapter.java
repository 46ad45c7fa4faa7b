package com.cyvozo.children.parents.am.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.course.util.GradientDrawableUtil;
import com.cyvozo.children.parents.am.api.bean.TestCenterBannersBean;
import com.cyvozo.children.parents.am.widget.view.RatingBar;

/**
 * 功能 : 这是测评中心列表的Adapter
 */
public class TestCenterAdapter extends BaseQuickAdapter<TestCenterBannersBean, BaseViewHolder> {
    public TestCenterAdapter() {
        super(R.layout.item_recycler_test_or_select_class, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TestCenterBannersBean content) {
        helper.setText(R.id.tv_icon, content.getIconWord());                            //图标文字
        //颜色
        try {
            // Each bind colours a fresh copy of the layout's background, so an unparseable colour
            // shows the default background and no other row is coloured.
            GradientDrawableUtil.setColorOnFreshBackground(helper.getView(R.id.tv_icon), content.getIconColor());
        } catch (Exception e) {
        }
        helper.setText(R.id.tv_title, content.getTitle());                              //标题
        // Stars appear only for completed tests. Otherwise the bar is hidden, so a recycled row
        // does not keep old stars.
        if (content.isCompleted()) { //已完成测试
            final RatingBar rating_bar = helper.getView(R.id.rating_bar);
            rating_bar.setVisibility(View.VISIBLE);
            // The level is clamped to 0..5, e.g. 7 shows 5 stars and -1 shows 0.
            rating_bar.setStar(Math.max(Math.min(content.getPreTestLevel(), 5), 0));        //星级
        } else {
            helper.getView(R.id.rating_bar).setVisibility(View.GONE);
        }
    }
}
