package com.cyvozo.children.parents.am.modules.benchmark.fragment

import android.annotation.SuppressLint
import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.am.api.bean.UserInfo
import com.cyvozo.children.parents.am.helper.UserHelper
import com.cyvozo.lib_common.base.ui.BaseFragment
import com.cyvozo.lib_common.util.AnalyticsUtils
import android.view.View
import android.os.SystemClock
import java.util.concurrent.TimeUnit

class BmStartFragment:BaseFragment() {
    /**
     * When left null, a click only records the analytics event.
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
        // RxView.clicks(btnStart).throttleFirst(500 ms): the Kotlin extensions of RxBinding3 are not
        // visible here, so the first click of each 500 ms window is taken by hand.
        var lastClick = -TimeUnit.SECONDS.toMillis(1)
        btnStart.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClick < 500L) return@setOnClickListener
            lastClick = now
            val userInfo: UserInfo = UserHelper.getUserInfo()
            // The event is recorded before executeAction runs, so it is sent even if the action
            // then throws.
            AnalyticsUtils.trackEventWithUserId(mActivity,"runpoint_start",userInfo.userId.toString())
            executeAction?.invoke()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
