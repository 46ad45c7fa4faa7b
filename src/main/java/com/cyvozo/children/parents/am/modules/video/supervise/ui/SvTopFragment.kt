/*
 * Shows the lesson subject and its total length in a top bar. It counts down the time left once a
 * lesson-start event arrives, then runs a thirty-minute overtime countdown. The SvTopBean comes in
 * through the arguments set by newInstance and is read in initViews; onLessonStart uses its start
 * and end times. When TimeCount finishes it starts ClassOverTimeCount, whose finish posts a
 * LessonEndEvent. A LessonEndEvent cancels both timers, and onDestroy also cancels and clears
 * them. The exit and refresh buttons forward to mListener.
 */
package com.cyvozo.children.parents.am.modules.video.supervise.ui

import android.os.Bundle
import android.os.CountDownTimer
import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.am.api.bean.SvTopBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonEndEvent
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonStartEvent
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent
import com.cyvozo.lib_common.base.ui.BaseFragment
import com.cyvozo.lib_common.util.DateUtils
import com.cyvozo.lib_common.util.EventBusUtils
import android.view.View
import android.widget.TextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

class SvTopFragment : BaseFragment() {

    private val exitClassRoom: View get() = requireView().findViewById<View>(R.id.exitClassRoom)!!
    private val classRefresh: View get() = requireView().findViewById<View>(R.id.classRefresh)!!
    private val className: TextView get() = requireView().findViewById<TextView>(R.id.className)!!
    /**
     * Nullable and read through view, so timer callbacks that fire after the view is gone skip the
     * update instead of throwing like requireView would.
     */
    private val classTime: TextView? get() = view?.findViewById(R.id.classTime)

    private var timeCount: TimeCount? = null
    private var classOverTimeCount: ClassOverTimeCount? = null

    private var classTopBean: SvTopBean? = null

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_sv_top
    }

    override fun isUseEventBus(): Boolean {
        return true
    }

    override fun initListener() {
        exitClassRoom.setOnClickListener {
            mListener?.onBackPressed()
        }

        classRefresh.setOnClickListener {
            mListener?.refreshRoom()
        }
    }

    override fun initViews() {

        // Expects the bean stored under "topBean" by newInstance.
        classTopBean = arguments?.getSerializable("topBean") as SvTopBean

        classTopBean?.apply {
            // A zero start or end time is treated as bad data, so a status event is posted and
            // nothing is shown.
            if(startTime != 0L && endTime != 0L){
                className.text = subject
                // Example: times 2,700,000 ms apart give 2700 seconds to format.
                val totalTime = (endTime - startTime) / 1000
                classTime?.text = DateUtils.formatDuration(totalTime.toInt())
            }else{
                EventBusUtils.post(LessonStatusEvent("svtopFragment data error"))
            }

        }
    }


    /**
     * 监听上课
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLessonStart(lessonStart: LessonStartEvent) {
        val beginTime = lessonStart.beginTime.toLong()
        // Time left in the lesson, taken as duration minus time already elapsed. Example:
        // 2,700,000 minus 600,000 leaves 2,100,000 ms.
        val startMillis = (classTopBean!!.endTime - classTopBean!!.startTime) - beginTime

        if(startMillis > 0){
            if (null == timeCount) {
                timeCount = TimeCount(startMillis, SECOND)
                timeCount?.start()
            }else{
                // The running timer is not restarted; this call only updates the label once, and
                // the timer keeps its own schedule.
                timeCount!!.onTick(startMillis)
            }

        }else{
            classOverTimeCount?.cancel()
            // Already over time, so the overtime window is shortened by the overrun: -300,000 ms
            // leaves 1,500,000 ms.
            classOverTimeCount = ClassOverTimeCount(HALF_HOUR + startMillis, SECOND)
            classOverTimeCount!!.start()
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLessonEnd(event: LessonEndEvent) {
        timeCount?.cancel()
        classOverTimeCount?.cancel()
    }

    override fun onDestroy() {
        timeCount?.cancel()
        timeCount = null
        classOverTimeCount?.cancel()
        classOverTimeCount = null
        super.onDestroy()
    }

    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            if (classTime != null) {
                classTime?.text = "00:00:00"
            }
            // Skips starting overtime when onLessonStart has already started it.
            if (null == classOverTimeCount) {
                classOverTimeCount = ClassOverTimeCount(HALF_HOUR, SECOND)
                classOverTimeCount?.start()
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            if (classTime != null) {
                classTime?.text = DateUtils.formatDuration((millisUntilFinished / 1000).toInt())
            }
        }
    }


   inner class ClassOverTimeCount(millisInFuture: Long, countDownInterval: Long) :
       CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            if (classTime != null) {
                classTime?.text = "-00:30:00"
            }
            EventBusUtils.post(LessonEndEvent(""))
        }

        override fun onTick(millisUntilFinished: Long) {
            if (classTime != null) {
                // Shows the time already spent in overtime: 1,500,000 ms left gives 1500 minus
                // 1800, and abs turns that into 300 seconds.
                classTime?.text = "-" + DateUtils.formatDuration(abs((millisUntilFinished / 1000).toInt() - 1800))
            }
        }
    }

    companion object {

        /**
         * 1,800,000 ms, which matches the 1800 seconds used in the overtime label.
         */
        const val HALF_HOUR = 1000 * 60 * 30L
        const val SECOND = 1000L

        fun newInstance(bean: SvTopBean): SvTopFragment {
            val fragment = SvTopFragment()
            val bundle = Bundle()
            bundle.putSerializable("topBean",bean)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * Set by the host; button clicks do nothing while it is null.
     */
    var mListener: TopClickListener? = null


    interface TopClickListener {

        fun onBackPressed()

        fun refreshRoom()
    }
}
