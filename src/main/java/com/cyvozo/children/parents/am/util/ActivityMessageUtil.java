/*
 * Keeps activity notification messages in shared preferences under "activityInform", each with its
 * own read flag, and formats the unread badge. saveActivityMessages stores a new server list but
 * keeps read flags from the stored copy. markActivityRead flips the flag for one id and rewrites
 * the list, and countUnread reads the list back. findFirstUnreadIndex uses a separate stored
 * "activityReadId" rather than the per-item flags.
 */
package com.cyvozo.children.parents.am.util;

import android.view.View;
import android.widget.TextView;

import com.cyvozo.children.parents.am.api.bean.MessageDetailBean;
import com.cyvozo.lib_common.util.SpUtils;

import java.util.List;

public class ActivityMessageUtil {

    public static List<MessageDetailBean> getActivityMessages() {
        return SpUtils.getInstance().getList("activityInform", MessageDetailBean.class);
    }

    /**
     * Counts stored items whose checked flag is false; e.g. three stored items with one checked
     * gives 2.
     */
    public static int countUnread() {
        int count = 0;
        List<MessageDetailBean> list = getActivityMessages();
        for (MessageDetailBean bean : list) {
            if (!bean.isChecked()) {
                count ++;
            }
        }
        return count;
    }

    public static void saveActivityMessages(List<MessageDetailBean> list) {
        // 因为上次的 list 会强制更新所有是否已读的项，所以需要先从本地取出来
        List<MessageDetailBean> storeList = getActivityMessages();

        if (storeList != null && !storeList.isEmpty()) {
            // The incoming list replaces the stored one entirely, so items only in the old list
            // are dropped. Read state carries over by matching ids, at old size × new size
            // comparisons.
            for (MessageDetailBean bean : list) {
                for (MessageDetailBean couponBean : storeList) {
                    // 如果已读
                    if (bean.getId() == couponBean.getId() && couponBean.isChecked()) {
                        bean.setChecked(true);
                    }
                }
            }
        }
        SpUtils.getInstance().putList("activityInform", list);
    }

    /**
     * @return -1 没有未读，其他代表第一个未读活动消息的 position
     */
    public static int findFirstUnreadIndex(List<MessageDetailBean> list) {
        // Only the first item of type TYPE_ACTIVITY is examined, so later activity items never
        // produce an index.
        int index = -1;
        MessageDetailBean activityInform = null;
        for (int i = 0; i < list.size(); i++) {
             if (list.get(i).getType() == MessageDetailBean.TYPE_ACTIVITY) {
                 index = i;
                 activityInform = list.get(i);
                 break;
             }
        }
        if (activityInform != null) {
            // Returning an index also stores its id as read, so a second call with the same list
            // returns -1. E.g. a first activity with id 42 at position 3 returns 3, then -1.
            long id = activityInform.getId();
            long readId = SpUtils.getInstance().getLong("activityReadId", 0L);
            // 当前消息是否已读
            if (id != readId) {
                // id 没读过
                SpUtils.getInstance().put("activityReadId", id);
                return index;
            } else {
                // id 已读
                return -1;
            }
        } else {
            // 列表中没有活动消息
            return -1;
        }
    }

    /**
     * Marks every stored item with this id as read, duplicates included, then writes the whole
     * list back.
     */
    public static void markActivityRead(long id) {
        List<MessageDetailBean> list = getActivityMessages();
        for (MessageDetailBean bean : list) {
            if (bean.getId() == id) {
                bean.setChecked(true);
            }
        }
        SpUtils.getInstance().putList("activityInform", list);
    }

    /**
     * A count of 0 or less makes the view INVISIBLE, which keeps its layout space. Only an
     * INVISIBLE view is made visible again, so a GONE view stays GONE. Counts 1 to 99 show as they
     * are; e.g. 150 shows "99+".
     */
    public static void setBadgeCount(TextView textView, int count) {
        if (count <= 0) {
            if (textView.getVisibility() == View.VISIBLE) {
                textView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (textView.getVisibility() == View.INVISIBLE) {
                textView.setVisibility(View.VISIBLE);
            }
            if (count < 100) {
                textView.setText(count + "");
            } else {
                textView.setText("99+");
            }
        }
    }
}
