/*
 * Draws one student tile in the head-icon style: the name, the support count, a head image and an
 * on-stage marker, all taken from a VideoListBean. init styles the tile background, and
 * onBindViewHolder writes the per-item data into views that StudentHeadIconTypeItem_ViewBinding
 * has filled from the layout returned by layoutId.
 */
package com.cyvozo.children.parents.am.modules.video.course.adapter;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.course.bean.VideoListBean;
import com.cyvozo.children.parents.am.modules.video.course.util.GradientDrawableUtil;
import com.cyvozo.children.parents.am.modules.video.course.widget.BaseTypeRecyclerItem;

public class StudentHeadIconTypeItem extends BaseTypeRecyclerItem<VideoListBean> {

    @BindView(R.id.rl_video_item)
    RelativeLayout rl_video_item;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.rl_support)
    LinearLayout supportlayout;
    @BindView(R.id.action_support)
    ImageView supportButton;
    @BindView(R.id.support_number)
    TextView supportNumber;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_speak)
    TextView tv_speak;

    @BindView(R.id.tv_on_stage)
    TextView tv_on_stage;

    @Override
    public void init() {
        // Sets the tile background here and not in onBindViewHolder, so binding never changes it.
        GradientDrawableUtil.setBackgrounDrawable(rl_video_item, R.color.color_80000000, 5, -1, -1);
    }

    @Override
    protected void onBindViewHolder(@NonNull VideoListBean item, int position) {
        // getIsConnectBean() must not return null here, or the bind throws.
        tv_name.setText(item.getIsConnectBean().getName());
        // Concatenating with "" turns the count into a String. Passing the bare int to setText
        // would make Android treat it as a string resource id.
        supportNumber.setText(item.getSupportNumbers() + "");
        // headIcon is used as a drawable resource id.
        iv_head.setBackgroundResource(item.headIcon);
        // GONE removes the marker from the layout when the student is not on stage, so it takes up
        // no space.
        tv_on_stage.setVisibility(item.isOnStage?View.VISIBLE:View.GONE);

    }

    @Override
    public int layoutId() {
        return R.layout.typeitem_lesson_video_icon;
    }

}
