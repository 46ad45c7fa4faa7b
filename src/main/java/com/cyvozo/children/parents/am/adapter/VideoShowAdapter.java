/*
 * Binds show videos to rows of a layout chosen by the caller, loading the thumbnail centered and
 * setting the title and remarks. The one-argument constructor starts with no data.
 */
package com.cyvozo.children.parents.am.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.HomeDetailBean;
import com.cyvozo.children.parents.am.utils.image.ImageLoader2;

import java.util.List;

/**
 * 影视作品适配器
 */
public class VideoShowAdapter extends BaseQuickAdapter<HomeDetailBean.ShowVideosBean, BaseViewHolder> {

    /**
     * The layout passed in must contain showThumb, showName and showContent, because convert looks
     * up those ids in every row.
     */
    public VideoShowAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public VideoShowAdapter(int layoutResId, @Nullable List<HomeDetailBean.ShowVideosBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDetailBean.ShowVideosBean item) {
        ImageView image = helper.getView(R.id.showThumb);
        ImageLoader2.loadCentered(mContext, item.getImage(), image, 8, R.drawable.pic_default_small);
        helper.setText(R.id.showName, item.getTitle());
        helper.setText(R.id.showContent, item.getRemarks());
    }

}
