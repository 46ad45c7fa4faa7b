/*
 * Binds home-screen shortcut buttons into a list, giving each the same share of the screen width,
 * its title and an icon. convert runs once per item. It sets the root width and the text, then
 * loads the remote skin icon when one is given, or otherwise the built-in icon resource.
 */
package com.cyvozo.children.parents.am.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.HomeButtonBean;
import com.cyvozo.children.parents.am.utils.image.ImageLoader2;

import java.util.List;

public class HomeTopButtonAdapter extends BaseQuickAdapter<HomeButtonBean, BaseViewHolder> {

    public HomeTopButtonAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, (List)null);
    }

    public HomeTopButtonAdapter(@LayoutRes int layoutResId, @Nullable List<HomeButtonBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeButtonBean item) {
        //计算item的宽度
        ViewGroup.LayoutParams params = helper.getView(R.id.ll_root).getLayoutParams();
        // The width is screen width divided by item count. For example, 1080 px across 4 buttons
        // gives 270 px each, and integer division drops any remainder.
        params.width = ScreenUtils.getScreenWidth() / getData().size();
        helper.getView(R.id.ll_root).setLayoutParams(params);

        helper.setText(R.id.textView, item.getButtonTitle());
        //加载图片
        ImageView imageView = helper.getView(R.id.imageView);
        String url = item.getSkinIcon();
        int defRes = item.getButtonIcon();
        // The built-in icon doubles as the placeholder while the remote one loads.
        if (!StringUtils.isEmpty(url)) {
            ImageLoader2.loadFileWithPlaceholder(mContext, url, imageView, defRes);
        } else {
            imageView.setImageResource(defRes);
        }
    }
}
