/*
 * Binds each ExpressDeliveryBean into an item_express_delivery row: prize name, creation time
 * formatted to minutes, a centered prize image and a shipping status. Only shipped rows show
 * checkDelivery and register it for child clicks.
 */
package com.cyvozo.children.parents.am.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.am.api.bean.ExpressDeliveryBean
import com.cyvozo.children.parents.am.utils.image.ImageLoader2
import com.cyvozo.lib_common.util.DateUtils
import javax.inject.Inject

class ExpressDeliveryAdapter @Inject constructor(): BaseQuickAdapter<ExpressDeliveryBean,BaseViewHolder>(R.layout.item_express_delivery) {

    override fun convert(helper: BaseViewHolder, bean: ExpressDeliveryBean?) {
        // bean is asserted non-null, so a null item throws here.
        helper.setText(R.id.title,bean!!.prizeName)
        helper.setText(R.id.description,DateUtils.formatWithPattern(bean.createTime, DateUtils.DATE_TIME_MINUTE))
        ImageLoader2.loadCentered(mContext,bean.prizeImage,helper.getView(R.id.image),2,R.drawable.pic_default_small_border)

        if (bean.shipped){
            helper.setText(R.id.status,"已发货")
            helper.getView<TextView>(R.id.checkDelivery).visibility = View.VISIBLE
            helper.addOnClickListener(R.id.checkDelivery)
        }else{
            // Hiding the button here resets recycled rows previously bound as shipped.
            helper.getView<TextView>(R.id.checkDelivery).visibility = View.GONE
            helper.setText(R.id.status,"待发货")
        }

    }
}
