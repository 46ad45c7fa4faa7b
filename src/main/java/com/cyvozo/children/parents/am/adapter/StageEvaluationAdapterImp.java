/*
 * Binds stage evaluation items to recycler_stage_evaluation_item rows: the icon word and colour,
 * the name, the assignment time, the question count and a corrected tag. Both buttons send their
 * taps to the adapter's child-click listener. State 3 switches a row to its report form, which
 * shows the left button and labels the right button to view the report.
 */
package com.cyvozo.children.parents.am.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sobot.chat.utils.DateUtil;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.course.util.GradientDrawableUtil;
import com.cyvozo.children.parents.am.api.bean.StageEvaluationBean;

/**
 * 阶段性测评列表Adapter
 */
public class StageEvaluationAdapterImp extends BaseQuickAdapter<StageEvaluationBean.Item, BaseViewHolder> {
    public StageEvaluationAdapterImp() {
        super(R.layout.recycler_stage_evaluation_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, StageEvaluationBean.Item item) {
        //颜色
        helper.setText(R.id.tv_icon, item.getIconWord());
        // Each bind colours a fresh copy of the layout's background, so a colour that fails to
        // parse shows the default background and no other row is coloured.
        try {
            GradientDrawableUtil.setColorOnFreshBackground(helper.getView(R.id.tv_icon), item.getIconColor());
        } catch (Exception e) { }

        helper.setText(R.id.tv_title, item.getName());
        // Only state 3 shows the left button; every other state sets it to GONE, so it takes up no
        // space.
        helper.getView(R.id.btn_left).setVisibility(item.getState() == 3 ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_time, "布置时间：" + DateUtil.toDate(item.getCreateTime(), DateUtil.DATE_FORMAT2));
        // A count of zero or less hides both the count text and its divider line together; for
        // example, a count of 12 shows 测评试卷：12题.
        if (item.getQuestionCount() > 0) {
            helper.getView(R.id.tv_num).setVisibility(View.VISIBLE);
            helper.getView(R.id.v_line).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_num, String.format("测评试卷：%d题", item.getQuestionCount()));
        } else {
            helper.getView(R.id.tv_num).setVisibility(View.GONE);
            helper.getView(R.id.v_line).setVisibility(View.GONE);
        }
        helper.getView(R.id.tv_read_tag).setVisibility(item.isCorrected() ? View.VISIBLE : View.GONE);
        helper.setText(R.id.btn_right, item.getState() == 3 ? "查看报告" : "做测评");

        // Both buttons report to the same child-click listener, which tells them apart by view id.
        helper.addOnClickListener(R.id.btn_left);
        helper.addOnClickListener(R.id.btn_right);
    }
}
