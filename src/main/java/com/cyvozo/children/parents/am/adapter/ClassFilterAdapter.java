/*
 * Binds ClassBean items by handing each one to the ClassBeanLayout view in the row layout, which
 * draws it; the adapter supplies only the item and a fixed true flag.
 */
package com.cyvozo.children.parents.am.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.ClassBean;
import com.cyvozo.children.parents.am.modules.classchoose.ui.ClassBeanLayout;

import javax.inject.Inject;

public class ClassFilterAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {
    @Inject
    public ClassFilterAdapter() {
        super(R.layout.item_class_bean);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {
        ClassBeanLayout classBeanLayout = helper.getView(R.id.classBeanLayout);
        classBeanLayout.bind(item, true);
    }
}
