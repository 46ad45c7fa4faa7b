/*
 * Binds a list of ImageInfo items into rows inflated from view_image_view, each showing the item's
 * big image URL in iv_icon with rounded corners. The radius is computed once at construction, and
 * each bind goes from convert to bindImage, so a subclass can change how a row is drawn by
 * overriding bindImage alone.
 */
package com.cyvozo.children.parents.am.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.ImageInfo;
import com.cyvozo.children.parents.am.utils.image.ImageLoader2;
import com.cyvozo.lib_common.util.DensityUtils;

/**
 * @Desc 课上环节详情列表适配器
 */
public class LessonDetailsAdapterImp extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {

    private final int cornerRadius;

    public LessonDetailsAdapterImp() {
        super(R.layout.view_image_view, null);

        Context context = ZmChildParentsApplication.getAppComponent().getContext();
        // 3.5 dp converted to pixels for the screen density (7 px at density 2.0), computed once
        // so every bind reuses it.
        this.cornerRadius = DensityUtils.dp2px(context, 3.5f);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ImageInfo imageInfo) {

        bindImage(baseViewHolder, imageInfo);
    }

    protected void bindImage(BaseViewHolder baseViewHolder, ImageInfo imageInfo) {

        // Loads the big image centred into the row's iv_icon with the precomputed corner radius.
        ImageLoader2.loadCentered(mContext, imageInfo.getBigImageUrl(), baseViewHolder.getView(R.id.iv_icon), cornerRadius, 0);
    }
}
