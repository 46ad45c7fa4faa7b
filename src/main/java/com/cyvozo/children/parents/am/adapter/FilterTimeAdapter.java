/*
 * Renders time filter chips whose text and selected style both come from each FilterCourseInfo.
 * Selection lives in the items, so a caller changes it by updating the items and then notifying
 * the adapter to rebind.
 */
package com.cyvozo.children.parents.am.adapter;

import android.app.Activity;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.FilterCourseInfo;

import java.util.List;

public class FilterTimeAdapter extends BaseQuickAdapter<FilterCourseInfo, BaseViewHolder> {
    /**
     * Used only to read color resources for the chip text.
     */
    private Activity activity;
    public FilterTimeAdapter(Activity activity,@LayoutRes int layoutResId) {
        super(layoutResId);
        this.activity = activity;
    }


    public FilterTimeAdapter(Activity activity,int layoutResId, List<FilterCourseInfo> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterCourseInfo item) {
        TextView textView =  helper.getView(R.id.textView);
        textView.setText(item.getData());

        // Both styles are set on each bind so recycled chips do not keep the other state.
        if (item.isSelected()){
            textView.setBackgroundResource(R.drawable.shape_change_lesson_selected);
            textView.setTextColor(activity.getResources().getColor(R.color.common_white_color));
        }else{
            textView.setBackgroundResource(R.drawable.shape_change_lesson_unselected);
            textView.setTextColor(activity.getResources().getColor(R.color.common_light_black_color));
        }
    }
}
