/*
 * Lists express delivery records in a pull-to-refresh list, built on an MVP base where the
 * presenter loads data and calls back into this view. newInstance stores a type in the arguments,
 * and initData passes it to the presenter before the first load. Results come back through setData
 * and showContent, and failures through showError. An item child click sends only the row position
 * to the presenter, which may call showExpress to open the detail screen.
 */
package com.cyvozo.children.parents.am.modules.my.ui

import android.os.Bundle
import android.text.TextUtils
import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.am.ZmChildParentsApplication
import com.cyvozo.children.parents.am.adapter.ExpressDeliveryAdapter
import com.cyvozo.children.parents.am.api.bean.ExpressDeliveryBean
import com.cyvozo.children.parents.am.di.component.DaggerExpressDeliveryComponent
import com.cyvozo.children.parents.am.util.RecyclerViewHelper
import com.cyvozo.children.parents.am.modules.my.contract.ExpressDeliveryContract
import com.cyvozo.children.parents.am.modules.my.presenter.ExpressDeliveryPresenter
import com.cyvozo.children.parents.am.widget.CommonEmptyView
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout
import com.cyvozo.lib_common.base.ui.BaseActivity
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragment
import com.cyvozo.lib_common.base.ui.NavigationMode
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject

class ExpressDeliveryFragment : BaseMvpLceFragment<CommonRefreshLayout, List<ExpressDeliveryBean>, ExpressDeliveryContract.IView, ExpressDeliveryPresenter>(),ExpressDeliveryContract.IView {



    companion object {
        @JvmStatic
        fun newInstance(type: Int): ExpressDeliveryFragment {
            val fragment = ExpressDeliveryFragment()
            val bundle = Bundle()
            // The key "inputType" must match the one read in initData.
            bundle.putInt("inputType", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set only by inject in initInjector; initViews reads it, so reading it before injection
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var adapter: ExpressDeliveryAdapter

    /**
     * Looked up on first use, which needs rootView to be non-null, so this is valid only after the
     * layout is inflated.
     */
    private val recyclerView by lazy { rootView!!.requireViewById<RecyclerView>(R.id.recyclerView) }


    override fun showContent() {
        super.showContent()
        // Both indicators are stopped because either could be running; load more is disabled in
        // initViews, so normally only refresh is active.
        contentView.finishRefresh()
        contentView.finishLoadMore()
    }


    override fun hideActionLoading() {
        (activity as BaseActivity).hideActionLoading()
    }

    override fun initData() {
        val arguments = arguments
        // Without arguments, setType is skipped and the load still runs.
        if (arguments != null) {
            // getInt returns 0 when the key is absent.
            val type = arguments.getInt("inputType")
            presenter.setType(type)
        }
        loadData(false)
    }

    override fun initInjector() {
        DaggerExpressDeliveryComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent()).build().inject(this)
    }

    override fun initViews() {

        val view = CommonEmptyView(context, getString(R.string.no_record), R.drawable.pic_commodity_nothing)
        adapter.emptyView = view
        RecyclerViewHelper.setupVerticalList(context, recyclerView, adapter)
        // Pull-to-refresh calls the presenter with true directly, which has the same effect as
        // loadData(true).
        contentView.setOnRefreshListener { presenter.loadData(true) }
        contentView.setEnableLoadMore(false)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            presenter.onItemChildClick(position)
        }
    }


    override fun setData(data: List<ExpressDeliveryBean>) {
        // The whole list is replaced, not appended to, so each load shows only the latest result.
        adapter.replaceData(data)
    }

    override fun showActionLoading() {
        (activity as BaseActivity).showActionLoading()
    }

    override fun toast(msg: String) {
        (activity as BaseActivity).toast(msg)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_express_delivery
    }

    override fun loadData(pullToRefresh: Boolean) {
        presenter.loadData(pullToRefresh)
    }

    override fun showError(e: Throwable, pullToRefresh: Boolean) {
        super.showError(e, pullToRefresh)
        contentView.finishRefresh()
        contentView.finishLoadMore()
    }

    override fun showExpress(bean: ExpressDeliveryBean) {
        // TextUtils.isEmpty is true for both null and "", so a missing id shows an error toast
        // instead of navigating.
        if (TextUtils.isEmpty(bean.id)) {
            toast("订单号信息错误，请联系客服！")
        } else {
            val bundle = Bundle()
            bundle.putString("expNumber", bean.id)
            go2Next(ExpressDetailActivity::class.java,NavigationMode.CAN_BACK.setExtras(bundle))
        }
    }

}
