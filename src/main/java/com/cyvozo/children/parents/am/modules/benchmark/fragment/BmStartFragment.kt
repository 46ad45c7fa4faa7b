/*
 * Shows a start screen whose start button, when tapped, records an analytics event carrying the
 * current user's id and then runs the callback the host has stored in executeAction.
 */
package com.cyvozo.children.parents.am.modules.benchmark.fragment

import android.annotation.SuppressLint
import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.am.api.bean.UserInfo
import com.cyvozo.children.parents.am.helper.UserHelper
import com.cyvozo.lib_common.base.ui.BaseFragment
import com.cyvozo.lib_common.util.AnalyticsUtils
import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import java.util.concurrent.TimeUnit

class BmStartFragment:BaseFragment() {
    /**
     * The host sets this before the user taps; while it is null, a tap only records the analytics
     * event.
     */
    var executeAction:(()->Unit)?=null

    companion object {
        fun newInstance(): BmStartFragment {
            return BmStartFragment()
        }
    }
    override fun attachLayoutRes(): Int = R.layout.fragment_bm_start

    @SuppressLint("CheckResult")
    override fun initListener() {
        super.initListener()

        val btnStart = requireView().findViewById<View>(R.id.btnStart)
        // throttleFirst keeps the first tap and drops any others within 500 ms, so a double tap
        // sends the event and runs the callback only once.
        btnStart.clicks().throttleFirst(500L,TimeUnit.MILLISECONDS).subscribe {
            val userInfo: UserInfo = UserHelper.getUserInfo()
            AnalyticsUtils.trackEventWithUserId(mActivity,"runpoint_start",userInfo.userId.toString())
            executeAction?.invoke()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
