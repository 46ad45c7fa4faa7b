/*
 * Header fragment of the device check screen. It runs a 15-minute countdown that updates the
 * `classTime` text every second, and it sends clicks on exit and question to `mListener`. The
 * timer is built and started in `initViews` and cancelled in `onDestroy`. The host has to set
 * `mListener`; while it is null, clicks and the countdown's end are ignored.
 */
package com.cyvozo.children.parents.am.modules.autodetect.fragment

import android.os.CountDownTimer
import com.cyvozo.children.parents.am.R
import com.cyvozo.lib_common.base.ui.BaseFragment
import com.cyvozo.lib_common.util.DateUtils
import android.view.View
import android.widget.TextView

/**
 * 设备检测 头部
 */
class AdTopFragment : BaseFragment() {

    var mListener: TopClickListener? = null
    private var timeCount: TimeCount? = null


    companion object {
        /**
         * 倒计时时长
         */
        const val TOTAL_DURATION_MS = 15 * 60 * 1000L

        /**
         * 定时频率
         */
        const val TICK_INTERVAL_MS = 1000L

        fun newInstance() =
            AdTopFragment()
    }

    override fun initViews() {
        // The timer starts right away, so the countdown runs from when the views are set up.
        timeCount = TimeCount(TOTAL_DURATION_MS, TICK_INTERVAL_MS)
        timeCount!!.start()
    }

    /**
     * The view is looked up on every access and gives null once the fragment has no view, so timer
     * callbacks after that change nothing.
     */
    private val classTime: TextView?
        get() = view?.findViewById(R.id.classTime)

    override fun initListener() {
        // `requireView()` throws if this runs before the fragment's view exists.
        val exitClassRoom = requireView().findViewById<View>(R.id.exitClassRoom)
        val classQuestion = requireView().findViewById<View>(R.id.classQuestion)
        exitClassRoom.setOnClickListener {
            mListener?.onBackPressed()
        }
        classQuestion.setOnClickListener {
            mListener?.onQuestionClick()
        }
    }

    override fun onDestroy() {
        // Cancelling stops any further `onTick`/`onFinish`, so the listener is not called after
        // the fragment is gone.
        timeCount?.cancel()
        timeCount = null
        super.onDestroy()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_ad_top
    }


    interface TopClickListener {
        fun onQuestionClick()
        fun onCountDownFinish()
        fun onBackPressed()
    }

    /**
     * 自定义计时器
     */
    inner class TimeCount(
        millisInFuture: Long, countDownInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            classTime?.text =
                resources.getString(R.string.count_down_end)
            // This is reached once, when the full duration has run out, after the end text is
            // shown.
            mListener?.onCountDownFinish()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division drops the partial second: 899400 ms becomes 899 seconds.
            classTime?.text =
                DateUtils.formatDuration((millisUntilFinished / 1000).toInt())
        }
    }

}
