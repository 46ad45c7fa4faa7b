/*
 * Binds each button entry to an item_rainbow_coin_mall row, showing its icon and title. The list
 * starts empty because null data is passed to the base adapter.
 */
package com.cyvozo.children.parents.am.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.RainbowButtonBean;

public class RainbowButtonAdapter extends BaseQuickAdapter<RainbowButtonBean, BaseViewHolder> {
    public RainbowButtonAdapter() {
        super(R.layout.item_rainbow_coin_mall, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, RainbowButtonBean item) {
        ImageView imageView = helper.getView(R.id.imageView);
        TextView textView = helper.getView(R.id.textView);
        // The value from getButtonIcon is used as a drawable resource id, not as an image address.
        imageView.setImageResource(item.getButtonIcon());
        textView.setText(item.getButtonTitle());
    }
}
