/*
 * Binds BrainPoetryBean items into cards with a title, a lock icon on locked items and a cover
 * image. onBindViewHolder stores the bound position in a field just before the library calls
 * convert, which reads it. In introduction mode the content view shows text. Otherwise the content
 * view gets side padding by row parity, and the image is sized to the given width at a 4:3 ratio.
 */
package com.cyvozo.children.parents.am.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.BrainPoetryBean;
import com.cyvozo.children.parents.am.utils.image.ImageLoader2;
import com.cyvozo.lib_common.util.DensityUtils;

public class BrainTrainAdapter extends BaseQuickAdapter<BrainPoetryBean, BaseViewHolder> {

    private int imageWidth;
    /**
     * Despite the name, this holds pixels: 5 dp converted at construction.
     */
    private int paddingDp;
    /**
     * Valid only during a bind, because onBindViewHolder writes it and convert reads it in the
     * same call.
     */
    private int position;
    private boolean showIntroduction;

    public BrainTrainAdapter(int layoutResId, boolean showIntroduction,Context context,int width) {
        super(layoutResId);
        this.showIntroduction = showIntroduction;
        this.imageWidth = width;
        paddingDp = DensityUtils.dipToPx(5);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrainPoetryBean item) {
        ImageView image = helper.getView(R.id.image);
        TextView title = helper.getView(com.cyvozo.children.parents.am.R.id.title);

        title.setText(item.getName());
        title.setCompoundDrawablesWithIntrinsicBounds(item.isLocked()? com.cyvozo.children.parents.am.R.drawable.icon_home_lock:0, 0, 0, 0);

        if (showIntroduction) {
            helper.setText(R.id.content, item.getIntroduction());
        } else {
            ConstraintLayout  contentLL= helper.getView(R.id.content);
            // Even positions such as 0 and 2 get left padding, and odd positions get right
            // padding.
            if(position % 2 == 0) {
                contentLL.setPadding(paddingDp,0,0,0);
            }else {
                contentLL.setPadding(0,0,paddingDp,0);
            }
            ViewGroup.LayoutParams params = image.getLayoutParams();
            params.width = imageWidth;
            // Integer math rounds down: a 401 px width gives 1203 / 4 = 300 px height.
            params.height = imageWidth * 3 / 4;
            image.setLayoutParams(params);
        }

        ImageLoader2.loadCentered(mContext, item.getPicUrl(), image, 8, com.cyvozo.children.parents.am.R.drawable.pic_default_small);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        this.position = position;
        super.onBindViewHolder(holder, position);
    }
}
