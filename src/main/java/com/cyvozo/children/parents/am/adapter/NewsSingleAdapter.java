/*
 * Binds news items to item_news_single rows in a RecyclerView: a cover image, a formatted date, a
 * view count and a title that gets a lock icon in front when the item is locked. The no-argument
 * constructor is injectable, so the dependency graph can create the adapter.
 */
package com.cyvozo.children.parents.am.adapter;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.NewsSingleBean;
import com.cyvozo.children.parents.am.utils.image.ImageLoader2;
import com.cyvozo.children.parents.am.widget.CenteredImageSpan;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.DensityUtils;

import javax.inject.Inject;

public class NewsSingleAdapter extends BaseQuickAdapter<NewsSingleBean, BaseViewHolder> {

    @Inject
    public NewsSingleAdapter() {
        super(R.layout.item_news_single);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsSingleBean item) {
        ImageView image = helper.getView(R.id.image);
        ImageLoader2.loadCentered(mContext, item.getCover(), image, 8, R.drawable.pic_default_small);

        helper.setText(R.id.date, DateUtils.formatWithPattern(item.getInTime(), DateUtils.DATE_ISO));
        if (item.isLocked()) {  //被锁住的 加个小锁😁
            // The two leading spaces make room for the icon: the span covers only index 0, so the
            // first space is drawn as the lock and the second stays as a gap before the title.
            SpannableString spannableString = new SpannableString("  " + item.getTitle());
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_home_lock);  //获取到drawable对象
            int imageSize = DensityUtils.dpToPx(14.0F);
            // The bounds must be set before the span is built, because an image span takes its
            // size from the drawable's bounds; here both sides are 14 dp converted to pixels.
            drawable.setBounds(0, 0, imageSize, imageSize);
            spannableString.setSpan(new CenteredImageSpan(drawable), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.title, spannableString);
        } else {
            helper.setText(R.id.title, item.getTitle());
        }
        helper.setText(R.id.viewCount, item.getViewCount());
    }
}
