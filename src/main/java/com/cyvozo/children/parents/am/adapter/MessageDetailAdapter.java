/*
 * Lists message details with an icon chosen by the type given at construction: 0 is course, 1 is
 * evaluation and 2 is activity. onBindViewHolder stores the position being bound just before the
 * base class calls convert, so convert can report which row it handles. For course messages,
 * binding an unread item marks it read and notifies the listener.
 */
package com.cyvozo.children.parents.am.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.MessageDetailBean;
import com.cyvozo.lib_common.util.DateUtils;

/**
 * @ClassName MessageDetailAdapter
 */
public class MessageDetailAdapter extends BaseQuickAdapter<MessageDetailBean, BaseViewHolder> {

    private OnPositionCheckedListener positionListener;
    /**
     * Meaningful only while a bind is running. It holds the adapter position, which counts any
     * header rows.
     */
    private int boundPosition;
    private int messageType;

    public MessageDetailAdapter(int layoutResId, int type) {
        super(layoutResId);
        this.messageType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageDetailBean item) {
        //根据类型显示不同的样式，课程，评价，活动
        switch (messageType) {
            //课程
            case 0:
                if (item.isChecked()) {
                    helper.setImageResource(R.id.icon, R.drawable.icon_message_class_small);
                } else {
                    //打开后标记为已查看
                    item.setChecked(true);
                    helper.setImageResource(R.id.icon, R.drawable.icon_message_class_small_red);
                    if (null != positionListener) {
                        positionListener.onPositionChecked(boundPosition);
                    }
                }

                break;
            //评价
            case 1:
                // Evaluation messages follow the parent-evaluated flag and are not marked read
                // here.
                if (item.isParentEvaluated()) {
                    helper.setImageResource(R.id.icon, R.drawable.icon_message_evaluate_small);
                } else {
                    helper.setImageResource(R.id.icon, R.drawable.icon_message_evaluate_small_red);
                }

                break;
            //活动
            case 2:
                // Activity messages only read the checked flag; nothing here sets it.
                if (item.isChecked()) {
                    helper.setImageResource(R.id.icon, R.drawable.icon_message_activity_small);
                } else {
                    helper.setImageResource(R.id.icon, R.drawable.icon_message_activity_small_red);
                }

                break;
            // Any other type leaves the icon as the layout defines it.
            default:
                break;
        }
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.content, item.getRemarks());
        helper.setText(R.id.time, DateUtils.formatWithPattern(item.getStartedAt(), DateUtils.DATE_TIME_DOT));


    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Must be assigned before super, because super calls convert.
        boundPosition = position;
        super.onBindViewHolder(holder, position);
    }

    public interface OnPositionCheckedListener {
        void onPositionChecked(int position);
    }

    public void setOnPositionCheckedListener(OnPositionCheckedListener listener) {
        this.positionListener = listener;
    }
}
