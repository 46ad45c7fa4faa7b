/*
 * Shows the stored activity notices in a vertical list. A tap on a row opens its link in a web
 * page and marks it read, and a row that was unread also posts a MessageChangeEvent. initViews
 * sets the empty view before filling the adapter from ActivityMessageUtil, and the click handler
 * works on the same messages list the adapter was given.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.adapter.MessageDetailAdapter;
import com.cyvozo.children.parents.am.api.bean.MessageDetailBean;
import com.cyvozo.children.parents.am.event.MessageChangeEvent;
import com.cyvozo.children.parents.am.util.ActivityMessageUtil;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.widget.CommonEmptyView;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityMessageActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Starts as an empty list so the field is never null; initViews replaces it with the list from
     * ActivityMessageUtil, and the click handler indexes into it by adapter position.
     */
    private List<MessageDetailBean> messages = new ArrayList<>();
    MessageDetailAdapter messageAdapter;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_message_activity;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        messageAdapter = new MessageDetailAdapter(R.layout.item_message_activity, 2);
        CommonEmptyView msgEmptyView = new CommonEmptyView(this, getString(R.string.no_activity_message), R.drawable.pic_message_nothing);
        // The empty view is set before any data arrives, so an empty result shows the no-message
        // picture and text instead of a blank list.
        messageAdapter.setEmptyView(msgEmptyView);
        RecyclerViewHelper.setupVerticalList(this, recyclerView, false, messageAdapter);
        messages = ActivityMessageUtil.getActivityMessages();
        messageAdapter.setNewData(messages);
        messageAdapter.setOnItemClickListener((adapter1, view, position) -> {
            openLink(messages.get(position));
            // Only a row that was unread lowers the message centre's count.
            boolean wasUnread = !messages.get(position).isChecked();
            ActivityMessageUtil.markActivityRead(messages.get(position).getId());
            messages.get(position).setChecked(true);
            // The checked flag is changed on the bean itself, so handing the same list back to the
            // adapter redraws that row as read.
            adapter1.setNewData(messages);
            if (wasUnread) {
                EventBusUtils.post(new MessageChangeEvent(2, true));
            }
        });
    }

    /**
     * Does nothing for a row whose link is null or empty; otherwise opens WebPageActivity with the
     * link and a fixed title, with back navigation allowed.
     */
    public void openLink(MessageDetailBean item) {
        if (!TextUtils.isEmpty(item.getLink())) {
            Bundle bundle = new Bundle();
            bundle.putString("linkUrl", item.getLink());
            bundle.putString("linkTitle", "活动通知");
            go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
        }
    }

}
