package com.cyvozo.children.parents.am.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.AddressItemBean;

/**
 * Rows of the shipping address list: name, phone, full address and the default mark; the edit
 * button is a child click.
 */
public class AddressListAdapter extends BaseQuickAdapter<AddressItemBean, BaseViewHolder> {

    public AddressListAdapter() {
        super(R.layout.item_address_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressItemBean item) {
        helper.setText(R.id.tv_addressee, item.getAddressee())
                .setText(R.id.tv_mobile, item.getMobile())
                .setText(R.id.tv_address, (item.getAddressTxt() == null ? "" : item.getAddressTxt())
                        + (item.getAddress() == null ? "" : item.getAddress()))
                .setVisible(R.id.tv_default, item.isDefaulted())
                .addOnClickListener(R.id.iv_edit);
    }
}
