/*
 * Fills each banner row that ViewContainerAdapter inflates into its container: the base class
 * calls convertView once per BannerInfo during refresh, and this binds the title, remarks and a
 * rounded image into three views that the row layout must contain.
 */
package com.cyvozo.children.parents.am.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.BannerInfo;
import com.cyvozo.children.parents.am.utils.image.ImageLoader2;

import java.util.List;

public class BannerAdapter extends ViewContainerAdapter<BannerInfo> {

    /**
     * Kept from the constructor so image loads use the activity as their context.
     */
    private Context context;

    public BannerAdapter(@NonNull Activity activity, @NonNull ViewGroup container, int layoutRes, @Nullable List<BannerInfo> items) {
        super(activity, container, layoutRes, items);
        context = activity;
    }

    @Override
    protected void convertView(@Nullable BannerInfo bannerInfo, @NonNull View itemView) {
        // The row layout must define ivTestCenter, tvTestCenter and tvTestCenterDesc, or
        // findViewById returns null and the calls below fail.
        final ImageView iv = itemView.findViewById(R.id.ivTestCenter);
        final TextView tv = itemView.findViewById(R.id.tvTestCenter);
        final TextView tvDes = itemView.findViewById(R.id.tvTestCenterDesc);

        tv.setText(bannerInfo.getTitle());
        tvDes.setText(bannerInfo.getRemarks());
        ImageLoader2.loadRounded(context, bannerInfo.getImage(), iv, R.drawable.pic_default_small);
    }
}
