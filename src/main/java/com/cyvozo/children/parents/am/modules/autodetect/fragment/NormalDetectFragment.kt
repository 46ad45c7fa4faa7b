package com.cyvozo.children.parents.am.modules.autodetect.fragment

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.am.api.bean.AdResultBody
import com.cyvozo.children.parents.am.api.bean.DetectItem
import com.cyvozo.children.parents.am.api.bean.DetectItemStatus
import com.cyvozo.children.parents.am.modules.autodetect.log.DetectStep
import com.cyvozo.children.parents.am.modules.autodetect.log.GameZmlHandler
import com.cyvozo.children.parents.am.modules.autodetect.log.JsonUtils
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean
import com.cyvozo.children.parents.am.util.MediaPlayerManager
import com.cyvozo.lib_common.base.ui.BaseFragment
import com.cyvozo.lib_common.util.EventBusUtils
import com.cyvozo.lib_common.util.NetworkUtils2
import com.zenvevio.lib.zml.BridgeWebView
import com.zenvevio.lib.zml.listener.SimpleZmlHandleListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The steps of the self-check lesson, in DetectStep order: speaker, camera, microphone, courseware
 * and network. The user answers the speaker and courseware steps; the camera and microphone pass on
 * the media fragment's DetectItemStatus. Each passed step raises the stage by one, 5 means all
 * passed and 6 that one failed.
 */
class NormalDetectFragment : BaseFragment() {

    interface DetectStatusListener {
        fun onFinish(isOldLesson: Boolean)
        fun onStageChanged(stage: Int)
        fun onAdResultReady(adResultBody: AdResultBody)
        fun onCoursewareLoadFailed()
    }

    var mListener: DetectStatusListener? = null

    private val steps = arrayOf(DetectStep.STEP_SPEAKER, DetectStep.STEP_CAMERA, DetectStep.STEP_RECORD,
            DetectStep.STEP_COURSEWARE, DetectStep.STEP_NETWORK)
    private var stepIndex = -1
    private var recordPassed = false
    private var coursewareReady = false
    private var finished = false
    private var coursewareBean: CoursewareBean? = null
    private var zmlHandler: GameZmlHandler? = null
    private var webView: BridgeWebView? = null
    private val mHandler = Handler()

    private val detectQuestion: TextView get() = requireView().findViewById(R.id.detectQuestion)
    private val detectYes: View get() = requireView().findViewById(R.id.detectYes)
    private val detectNo: View get() = requireView().findViewById(R.id.detectNo)

    override fun attachLayoutRes(): Int = R.layout.fragment_normal_detect

    override fun isUseEventBus(): Boolean = true

    override fun initViews() {
        coursewareBean = arguments?.getSerializable(KEY_COURSEWARE) as? CoursewareBean
        val web = BridgeWebView(mActivity)
        requireView().findViewById<ViewGroup>(R.id.coursewareLayout).addView(web)
        webView = web
        detectYes.setOnClickListener { onAnswer(true) }
        detectNo.setOnClickListener { onAnswer(false) }
        startStep(0)
    }

    private fun startStep(index: Int) {
        stepIndex = index
        when (steps[index]) {
            DetectStep.STEP_SPEAKER -> {
                showQuestion(R.string.ad_step_speaker, true)
                EventBusUtils.post(DetectItem(DetectStep.STEP_SPEAKER))
                MediaPlayerManager.getInstance().play(mActivity, R.raw.beep)
            }
            DetectStep.STEP_CAMERA -> {
                showQuestion(R.string.ad_step_camera, false)
                mListener?.onStageChanged(0)
                EventBusUtils.post(DetectItem(DetectStep.STEP_CAMERA))
            }
            DetectStep.STEP_RECORD -> {
                showQuestion(R.string.ad_step_record, false)
                if (recordPassed) {
                    pass()
                } else {
                    // No volume within 10 s fails the microphone.
                    mHandler.postDelayed({ if (currentStep() == DetectStep.STEP_RECORD) fail() }, 10 * 1000)
                }
            }
            DetectStep.STEP_COURSEWARE -> showQuestion(R.string.ad_step_courseware, coursewareReady)
            DetectStep.STEP_NETWORK -> {
                showQuestion(R.string.ad_step_network, false)
                if (NetworkUtils2.isNetworkConnected(mActivity)) pass() else fail()
            }
        }
    }

    private fun currentStep(): String? = if (finished || stepIndex < 0) null else steps[stepIndex]

    private fun showQuestion(resId: Int, answers: Boolean) {
        detectQuestion.setText(resId)
        val visibility = if (answers) View.VISIBLE else View.GONE
        detectYes.visibility = visibility
        detectNo.visibility = visibility
    }

    private fun onAnswer(ok: Boolean) {
        if (currentStep() == null) return
        if (ok) pass() else fail()
    }

    private fun pass() {
        mHandler.removeCallbacksAndMessages(null)
        mListener?.onStageChanged(stepIndex + 1)
        if (stepIndex + 1 < steps.size) {
            startStep(stepIndex + 1)
        } else {
            finished = true
            showQuestion(R.string.ad_step_passed, false)
            mListener?.onAdResultReady(AdResultBody())
        }
    }

    private fun fail() {
        mHandler.removeCallbacksAndMessages(null)
        JsonUtils.log("detect failed at ${currentStep()}")
        finished = true
        showQuestion(R.string.ad_step_failed, false)
        EventBusUtils.post(DetectItem(DetectStep.STEP_FAIL))
        mListener?.onStageChanged(6)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDetectItemStatus(event: DetectItemStatus) {
        when (event.item) {
            DetectStep.STEP_CAMERA -> if (currentStep() == DetectStep.STEP_CAMERA) {
                if (event.isStatus) pass() else fail()
            }
            DetectStep.STEP_RECORD -> {
                recordPassed = event.isStatus
                if (recordPassed && currentStep() == DetectStep.STEP_RECORD) pass()
            }
        }
    }

    /**
     * The courseware has no game package: the zml is shown from its own address.
     */
    fun emptyLocalGame(bean: ZmlBean) {
        loadCourseware(bean, null)
    }

    fun onLocalGameInfoGet(maniFest: ManiFest, zmlBean: ZmlBean) {
        val game = GameCoursewareBean()
        game.setUrl(maniFest.url)
        game.setVersion(maniFest.version)
        game.setName(zmlBean.name)
        game.setGameId(maniFest.id)
        game.setVideos(maniFest.videos)
        game.setTrId(zmlBean.couresewareHfiveId.toString())
        loadCourseware(zmlBean, game)
    }

    private fun loadCourseware(bean: ZmlBean, game: GameCoursewareBean?) {
        val web = webView ?: return
        val data = coursewareBean
        if (data == null) {
            mListener?.onCoursewareLoadFailed()
            return
        }
        val handler = zmlHandler ?: GameZmlHandler(mActivity.applicationContext).also { zmlHandler = it }
        handler.initZmlParams(data)
        handler.initWebZml(web, SimpleZmlHandleListener(), SimpleZmlHandleListener())
        val isLocal = game != null
        handler.loadUrl(handler.getZmlUrl(bean, game, isLocal), isLocal)
        coursewareReady = true
        if (currentStep() == DetectStep.STEP_COURSEWARE) {
            showQuestion(R.string.ad_step_courseware, true)
        }
    }

    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        zmlHandler?.destroy()
        super.onDestroy()
    }

    companion object {
        private const val KEY_COURSEWARE = "coursewareBean"

        fun newInstance(coursewareBean: CoursewareBean): NormalDetectFragment {
            val fragment = NormalDetectFragment()
            fragment.arguments = Bundle().apply { putSerializable(KEY_COURSEWARE, coursewareBean) }
            return fragment
        }
    }
}
