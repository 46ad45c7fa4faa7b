/*
 * Shows a list of StatusBean items as one-line rows whose text is the bean's message and whose
 * colour depends on its numeric status. The base adapter asks onCreate for a holder per row and
 * then calls onBind with the position and the data item. The row's TextView reaches
 * LessonStatusViewHolder through its separate ViewBinding class, keyed by the same id.
 */
package com.cyvozo.children.parents.am.modules.video.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.course.bean.StatusBean;

import java.util.List;

public class LessonStatsListAdapter extends BaseRecyclerAdapter<StatusBean> {

    public LessonStatsListAdapter(Context context, List<StatusBean> datas) {
        super(context, datas);
    }

    @Override
    public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving it to the RecyclerView to attach.
        View itemView = LayoutInflater.from(context).inflate(R.layout.listview_lesson_status_item, parent, false);
        return new LessonStatusViewHolder(itemView);
    }

    @Override
    public void onBind(BaseViewHolder holder, int position, StatusBean data) {
        // The cast holds because onCreate only ever creates LessonStatusViewHolder.
        LessonStatusViewHolder statusViewHolder = (LessonStatusViewHolder) holder;
        TextView statusTextView = statusViewHolder.statusTextView;
        // Status 1, 2 and 3 each pick one colour. Any other status sets no colour, so the TextView
        // keeps whatever colour it already has.
        if (data.getStatus() == 1) {
            statusTextView.setTextColor(context.getResources().getColor(R.color.color_DDDDDD));
        } else if (data.getStatus() == 2) {
            statusTextView.setTextColor(context.getResources().getColor(R.color.color_FF8989));
        } else if (data.getStatus() == 3) {
            statusTextView.setTextColor(context.getResources().getColor(R.color.color_FFD253));
        }
        statusTextView.setText(data.getMessage());
    }

    /**
     * Row holder whose statusTextView is filled by
     * LessonStatsListAdapter$LessonStatusViewHolder_ViewBinding, not by this constructor.
     */
    class LessonStatusViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_status_name)
        TextView statusTextView;

        public LessonStatusViewHolder(View itemView) {
            super(itemView);
        }
    }
}
