/*
 * Shows lesson chat messages as left or right bubbles. getItemViewType compares each message's
 * mobile with the stored user's account. onCreateViewHolder inflates the matching layout into a
 * LeftMessageHolder or RightMessageHolder, and convert fills the name and text on either. The
 * user's own messages go on the right and all others on the left.
 */
package com.cyvozo.children.parents.am.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.db.entity.LessonChatMessage;
import com.cyvozo.children.parents.am.util.UserInfoStore;

import java.util.List;

/**
 * @ClassName LessonMessageAdapter
 */
public class LessonMessageAdapter extends BaseQuickAdapter<LessonChatMessage, BaseViewHolder> {
    //使用两个变量存储item的view类型
    private final int leftViewType = 100;
    /**
     * onCreateViewHolder matches on these two values; any other type falls back to the base
     * adapter.
     */
    private final int rightViewType = 101;

    private Context context;

    public LessonMessageAdapter(Context context, List<LessonChatMessage> datas) {
        // The layout passed here is used only when onCreateViewHolder falls through to the base
        // adapter.
        super(R.layout.layout_item_lesson_message_left, datas);

        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, LessonChatMessage item) {
        //判断类型
        if (helper instanceof LeftMessageHolder) {
            //强转
            LeftMessageHolder leftMessageHolder = (LeftMessageHolder) helper;
            leftMessageHolder.setText(R.id.tv_name, item.getNickname());
            leftMessageHolder.setText(R.id.tv_message, item.getText());

        } else {
            RightMessageHolder rightMessageHolder = (RightMessageHolder) helper;
            rightMessageHolder.setText(R.id.tv_name, item.getNickname());
            rightMessageHolder.setText(R.id.tv_message, item.getText());

        }
    }

    //根据数据源中的数据格式的不同返回不同的view类型
    @Override
    public int getItemViewType(int position) {
        //判断是否本人发送的消息
        UserInfo userInfo = UserInfoStore.loadUserInfo();

        // The stored user is reloaded for every position, and a message with an empty mobile
        // always goes on the left.
        if (!TextUtils.isEmpty(getData().get(position).getMobile()) && getData().get(position).getMobile().equals(userInfo.getAccount())) {
            return rightViewType;
        } else {

            return leftViewType;
        }

    }

    //定义一个view的子类
    static class LeftMessageHolder extends BaseViewHolder {
        LeftMessageHolder(View itemView) {
            super(itemView);
        }
    }

    static class RightMessageHolder extends BaseViewHolder {

        RightMessageHolder(View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == leftViewType) {
            //加载左侧消息布局
            View leftItem = LayoutInflater.from(context).inflate(R.layout.layout_item_lesson_message_left, parent, false);

            return new LeftMessageHolder(leftItem);
        } else if (viewType == rightViewType) {
            //加载右侧消息布局
            View rightItem = LayoutInflater.from(context).inflate(R.layout.layout_item_lesson_message_right, parent, false);
            return new RightMessageHolder(rightItem);
        }


        // Types other than the two above are built by the base class.
        return super.onCreateViewHolder(parent, viewType);
    }

}
