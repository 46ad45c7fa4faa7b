/*
 * Renders date filter chips whose selection is tracked by index in this adapter rather than in the
 * items. convert hides placeholder items, labels position 0 with a fixed all-dates text and other
 * rows with a dot-formatted date from the item's timestamp, then styles the chip as selected or
 * not. setSelectedPosition changes that index and redraws every row.
 */
package com.cyvozo.children.parents.am.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.FilterDateInfo;
import com.cyvozo.lib_common.util.DateUtils;

import java.util.List;

public class FilterDateAdapter extends BaseQuickAdapter<FilterDateInfo, BaseViewHolder> {
    /**
     * Used only to read color resources for the chip text.
     */
    private Activity activity;
    public FilterDateAdapter(Activity activity,@LayoutRes int layoutResId) {
        super(layoutResId);
        this.activity = activity;
    }


    public FilterDateAdapter(Activity activity,int layoutResId, List<FilterDateInfo> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterDateInfo item) {
        // Flagged items become INVISIBLE rather than GONE, so they keep their space in the layout
        // but show nothing.
        if (item.isFlag()){
            helper.itemView.setVisibility(View.INVISIBLE);
            return;
        }else{
            helper.itemView.setVisibility(View.VISIBLE);
        }

        TextView textView =  helper.getView(R.id.textView);
        int position = helper.getLayoutPosition();
        // Position 0 always shows the fixed label, whatever timestamp its item holds.
        if (position == 0){
            textView.setText("全部");
        }else{
            textView.setText(DateUtils.formatDateDot(item.getTimeStamp()));
        }
        if (selectedPosition == position){
            textView.setBackgroundResource(R.drawable.shape_change_lesson_selected);
            textView.setTextColor(activity.getResources().getColor(R.color.common_white_color));

        }else{
            textView.setBackgroundResource(R.drawable.shape_change_lesson_unselected);
            textView.setTextColor(activity.getResources().getColor(R.color.common_light_black_color));
        }
    }
    /**
     * Defaults to 0, so the first chip is styled as selected until setSelectedPosition is called.
     */
    private int selectedPosition;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Full refresh so both the old and the new selected rows are rebound.
        notifyDataSetChanged();
    }
}
