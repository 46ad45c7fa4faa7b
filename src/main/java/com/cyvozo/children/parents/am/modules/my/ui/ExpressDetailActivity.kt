/*
 * Shows a shipment's tracking detail. The tracking number comes from the EXP_NUMBER intent extra
 * and is handed to the presenter, which loads an ExpressDetailBean and returns it through setData.
 * setData fills the carrier text and logo, then rebuilds a vertical timeline of inflated rows
 * inside deliveryContent. Pull-to-refresh on the CommonRefreshLayout content view calls
 * loadData(true), and hideRefreshing ends that refresh animation.
 */
package com.cyvozo.children.parents.am.modules.my.ui

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.am.ZmChildParentsApplication
import com.cyvozo.children.parents.am.api.bean.ExpressDeliveryItemBean
import com.cyvozo.children.parents.am.api.bean.ExpressDetailBean
import com.cyvozo.children.parents.am.di.component.DaggerExpressDetailComponent
import com.cyvozo.children.parents.am.modules.my.contract.ExpressDetailContract
import com.cyvozo.children.parents.am.modules.my.presenter.ExpressDetailPresenter
import com.cyvozo.children.parents.am.utils.image.ImageLoader2
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity
import com.cyvozo.lib_common.util.DateUtils
import com.cyvozo.lib_common.util.DensityUtils
import android.widget.LinearLayout

/**
 * The type arguments make the refresh layout the content view and ExpressDetailBean the data
 * passed to setData.
 */
class ExpressDetailActivity : BaseMvpLceActivity<CommonRefreshLayout, ExpressDetailBean, ExpressDetailContract.IView, ExpressDetailPresenter>(), ExpressDetailContract.IView {


    private val introduction by lazy { requireViewById<TextView>(R.id.introduction) }
    private val image by lazy { requireViewById<ImageView>(R.id.image) }
    private val deliveryContent by lazy { requireViewById<LinearLayout>(R.id.deliveryContent) }

    /**
     * Padding put around the gray-dot icon so the dot draws smaller than the other icons.
     */
    private val _10DP = DensityUtils.dp2px(10f)
    /**
     * Position tags passed to getItemView: list index 0 gets LAST and the final index gets FIRST,
     * and each tag picks an icon and text color.
     */
    val FIRST = "first"
    val LAST = "last"
    /**
     * 0xFF333333 is above Int.MAX_VALUE, so Kotlin reads it as a Long; toInt() turns it into the
     * opaque ARGB color int.
     */
    val darkGray = 0xFF333333.toInt()
    val normalGray = 0xFF999999.toInt()

    override fun hideRefreshing() {
        contentView.finishRefresh()
    }

    override fun initData() {
        // The extra may be null; it goes to the presenter before the first load, which runs
        // without the pull-to-refresh flag.
        presenter.initData(intent.getStringExtra(EXP_NUMBER))
        loadData(false)
    }

    override fun initInjector() {
        DaggerExpressDetailComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this)
    }

    override fun initViews() {
        contentView.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                loadData(true)
            }
        })

        contentView.setEnableLoadMore(false)
    }

    override fun loadData(pullToRefresh: Boolean) {
        presenter.loadData(pullToRefresh)
    }
    override fun setData(data: ExpressDetailBean?) {
        // data!! throws if a null bean arrives.
        introduction.text = "物流公司：${data!!.expName}\n物流单号：${data.expNumber}"
        ImageLoader2.loadRoundedCorners(this, data.expLogo, image, 0, R.drawable.pic_default_small, R.drawable.img_default_logistics)

        // Old rows are removed first so that a refresh does not append a second timeline.
        deliveryContent.removeAllViews()
        // A null list leaves the timeline empty, and the address row is skipped too.
        if (data.list==null){
            return
        }
        // The timestamp -1 marks the receiver-address row, which getItemView draws without a time.
        deliveryContent.addView(getItemView(ExpressDeliveryItemBean(data.receiverAddress,-1),"",data.expStatus))
        for (i in data.list!!.indices){
            // Example with size 3: index 0 gets LAST, index 1 gets "", index 2 gets FIRST. With
            // size 1 the i==0 test wins, so the only row is LAST.
            deliveryContent.addView(getItemView(data.list!![i],if(i==0) LAST else if (i==data.list!!.size-1) FIRST else "",data.expStatus))
        }
    }

    private fun getItemView(item: ExpressDeliveryItemBean, position: String,status: String?): View? {
        val itemView = LayoutInflater.from(this).inflate(R.layout.item_express_delivery_item, null)
        val time = itemView.requireViewById<TextView>(R.id.time)
        val icon = itemView.requireViewById<ImageView>(R.id.icon)
        val info = itemView.requireViewById<TextView>(R.id.info)
        val hideTopDevider = itemView.requireViewById<View>(R.id.hideTopDevider)
        val hideBottomDevider = itemView.requireViewById<View>(R.id.hideBottomDevider)

        if (item.timestamp == -1L) {
            //物流信息没有展示详细，不显示时间，取物地址根据是否取物展示对勾还是灰点
            hideTopDevider.visibility = View.VISIBLE
            info.text = item.status
            // Status "3" shows the checked icon; every other status, null included, shows the gray
            // one.
            icon.setImageResource(if(status == "3") R.drawable.icon_get else R.drawable.icon_get_gray)
            return itemView
        }
        setViewTime(time, item.timestamp)
        info.text = item.status
        // Branch order matters: status "0" styles every row red, whatever its position. Otherwise
        // the FIRST row is always gray. Statuses "3" to "6" change only the LAST row, and any
        // other LAST row gets a dark-gray dot.
        if (status == "0") {
            icon.setImageResource(R.drawable.icon_express_red)
            info.setTextColor(darkGray)
            hideBottomDevider.visibility = View.VISIBLE
        } else if (position == FIRST) {
            icon.setImageResource(R.drawable.icon_express_gray)
            info.setTextColor(normalGray)
            hideBottomDevider.visibility = View.VISIBLE
        }else if(status == "3" && position == LAST ){
            icon.setImageResource(R.drawable.icon_get_red)
            info.setTextColor(darkGray)
        }else if(status == "4" && position == LAST ){
            icon.setImageResource(R.drawable.icon_fail_red)
            info.setTextColor(darkGray)
        }else if(status == "5" && position == LAST ){
            icon.setImageResource(R.drawable.icon_difficult_red)
            info.setTextColor(darkGray)
        }else if(status == "6" && position == LAST ){
            icon.setImageResource(R.drawable.icon_returngoods_red)
            info.setTextColor(darkGray)
        } else if (position == LAST) {
            icon.setImageResource(R.drawable.shape_circle_gray)
            icon.setPadding(_10DP, _10DP, _10DP, _10DP)
            info.setTextColor(darkGray)
        } else {
            icon.setImageResource(R.drawable.shape_circle_gray)
            icon.setPadding(_10DP, _10DP, _10DP, _10DP)
            info.setTextColor(normalGray)
        }

        return itemView
    }

    private fun setViewTime(time: TextView, timestamp: Long) {
        // Splits the formatted time into two sizes, in dp units. A string longer than 12 chars
        // gets 12 for chars 0–9 and 10 from char 12 on, leaving chars 10–11 unsized. Shorter
        // strings are all 12.
        val str = DateUtils.formatWithPattern(timestamp, DateUtils.DATE_TIME_NEWLINE)
        val infoSpan = SpannableString(str)
        if (str.length > 12) {
            infoSpan.setSpan(AbsoluteSizeSpan(12, true), 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            infoSpan.setSpan(AbsoluteSizeSpan(10, true), 12, infoSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            infoSpan.setSpan(AbsoluteSizeSpan(12, true), 0, infoSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        time.text = infoSpan
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_express_detail
    }
}
