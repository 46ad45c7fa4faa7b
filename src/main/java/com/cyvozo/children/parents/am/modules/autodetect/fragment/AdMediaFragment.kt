/*
 * Runs the camera and microphone check for a student and reports each result as a DetectItemStatus
 * event on EventBus. newInstance stores a ClassMediaBean in the arguments, and initData copies the
 * user and lesson fields from it. A "camera" DetectItem event joins a media channel and starts a
 * 10 second failure timeout. The engine callback reports "record" success on the first audio
 * volume indication. It reports "camera" success one second after the first local video frame,
 * which also cancels the pending timeout. onDestroy clears the handler and releases the engine.
 */
package com.cyvozo.children.parents.am.modules.autodetect.fragment

import android.os.Bundle
import android.os.Handler
import android.view.View
import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.am.api.bean.DetectItem
import com.cyvozo.children.parents.am.api.bean.DetectItemStatus
import com.cyvozo.children.parents.am.modules.autodetect.log.JsonUtils
import com.cyvozo.children.parents.am.modules.video.base.BaseClassMediaFragment
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassMediaBean
import com.cyvozo.children.parents.am.modules.video.course.util.CommonUtil
import com.cyvozo.children.parents.am.modules.video.course.util.ViewUtils
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper
import com.cyvozo.lib_common.util.IdHashUtils
import com.cyvozo.lib_common.util.DensityUtils
import com.cyvozo.lib_common.util.EventBusUtils
import com.cyvozo.media.ZMMediaEngine
import com.cyvozo.media.base.DefaultZMMediaCallback
import com.cyvozo.media.base.ZMMediaChannel
import com.cyvozo.media.base.ZMSurfaceView
import com.cyvozo.media.base.status.ZMMediaAudioVolumeInfo
import android.view.ViewGroup
import android.widget.TextView
import org.greenrobot.eventbus.Subscribe

class AdMediaFragment : BaseClassMediaFragment() {


    /**
     * Read only from the "classMediaBean" argument that newInstance puts in the bundle.
     */
    private var classMediaBean: ClassMediaBean? = null
    private var userMobile: String? = null

    /**
     * Set on the first volume indication, so the record success event is posted at most once per
     * fragment.
     */
    private var lastRecordStatus = false
    /**
     * Stays false until the first local video frame arrives; while it is false, each camera event
     * joins the channel and schedules a timeout.
     */
    private var lastCameraStatus = false

    /**
     * These getters call findViewById on every access, so they only work while the fragment's view
     * exists.
     */
    private val studentLayout: View get() = requireView().findViewById(R.id.studentLayout)
    private val studentName: TextView get() = requireView().findViewById(R.id.studentName)
    private val studentVideo: ViewGroup get() = requireView().findViewById(R.id.studentVideo)

    override fun initData() {
        // Keeps the screen awake while the check runs.
        studentLayout.keepScreenOn = true
        if (arguments != null) {
            classMediaBean = arguments!!.getSerializable("classMediaBean") as ClassMediaBean
            JsonUtils.log("classMediaBean $classMediaBean")
            if (classMediaBean != null) {
                userMobile = classMediaBean!!.userMobile
                // This uid is passed to setUid when joining, and it is also the key used to pick
                // the student's own surface out of the engine's surface map.
                userAgoraUid = IdHashUtils.toUid(userMobile)
                lessonUid = classMediaBean!!.lessonUid
                classType = classMediaBean!!.classType
                lessonType = classMediaBean!!.lessonType
                studentName.text = classMediaBean!!.userName
            }
        }
    }

    private var surfaceViews: HashMap<String, ZMSurfaceView>? = null

    private var userAgoraUid = ""
    var lessonUid: String? = ""

    /**
     * Does nothing if there is no activity, the map is null or empty, or the map has no entry for
     * userAgoraUid. Otherwise it replaces studentVideo's contents with that surface, rounded by 6
     * dp.
     */
    private fun notifySurfaceChange(views: HashMap<String, ZMSurfaceView>?) {

        if (mActivity != null && views != null && views.isNotEmpty()) {
            if (views.containsKey(userAgoraUid)) {
                views[userAgoraUid]?.surfaceView?.let {
                    CommonUtil.stripView(it)
                    ViewUtils.setRoundView(it, DensityUtils.dp(6f))
                    // With false, the SurfaceView is not placed above the window's own contents.
                    it.setZOrderOnTop(false)
                    studentVideo.removeAllViews()
                    studentVideo.addView(it)
                    studentVideo.visibility = View.VISIBLE
                }
            }

        }
    }

    private val mHandler = Handler()

    /**
     * 初始化媒体频道
     */
    fun initChannel(roomId: String, newChannel: String, signature: String) {
        // A repeated channel name returns at once, so several camera events lead to one join.
        if (newChannel == currentChannel) {
            return
        }
        currentChannel = newChannel

        val mediaChannel = ZMMediaChannel()
            .setChannelName(currentChannel)
            .setClassInfo(getClassInfo())
            .setLessonInfo(getLessonInfo())
            .setBU("kid")
            .setBusinessType("1vn")
            .setRoomId(roomId)
            .setLessonUid(lessonUid)
            .setUid(userAgoraUid)
            .setMobile(userMobile)
            .setRole("student")
            .setLiveBroadcaster("1")
            .setSignKeyOfTencent(signature)

        JsonUtils.log("initChannel: currentChannel: $currentChannel classInfo: ${getClassInfo()} lessonInfo: ${getLessonInfo()} roomId: $roomId " +
                "lessonUid: $lessonUid bu: ${"kid"} userMobile $userMobile userAgoraUid $userAgoraUid " +
                "")
        // The engine reports back only through zmMediaCallback, which drives the detection events
        // below.
        ZMMediaEngine.getInstance()
            .initChannel(mActivity, mediaChannel)
            .setCallback(zmMediaCallback).setUpAndJoinRoom()

    }

    private var zmMediaCallback: DefaultZMMediaCallback? = object : DefaultZMMediaCallback() {

        override fun onAudioVolumeIndication(info: ZMMediaAudioVolumeInfo?) {
            super.onAudioVolumeIndication(info)

            // Any first indication counts as success, even a null info.
            if (!lastRecordStatus){
                lastRecordStatus = true
                JsonUtils.log("首帧音频 onAudioVolumeIndication $info")
                EventBusUtils.post(DetectItemStatus("record", true))
            }


        }

        override fun onChangeOfSurfaceList(views: HashMap<String, ZMSurfaceView>?) {
            // The tracked count is 0 when the map is null.
            FullLinkHelper.trackPlainEvent("media_stream_success&views&${views?.size ?: 0}")
            JsonUtils.log("onChangeOfSurfaceList views.size= ${views?.size} views: $views")
            surfaceViews = views
            notifySurfaceChange(views)
        }

        override fun onFirstLocalVideoFrame(width: Int) {
            super.onFirstLocalVideoFrame(width)
            JsonUtils.log("首帧视频 onFirstLocalVideoFrame $width")
            if (!lastCameraStatus){
                // Clearing every pending message cancels the 10 s timeouts, so camera false never
                // follows camera true; the success event is then posted 1000 ms later.
                mHandler.removeCallbacksAndMessages(null)
                lastCameraStatus = true
                mHandler.postDelayed({EventBusUtils.post(DetectItemStatus("camera", true))}, 1000)
            }
        }


    }

    //region 事件

    @Subscribe
    fun onReceiveDetectItem(event: DetectItem) {
        JsonUtils.log(TAG + " 接收到 " + event)

        // Items other than "camera" and "speaker" are ignored here.
        when (event.item) {
            "camera" -> { //摄像头检测，显示视频
                setStudentVideo(View.VISIBLE)
                //先尝试接收首帧视频回调
                if (!lastCameraStatus) {
                    // Joins with an empty roomId and signature under the channel name "agora".
                    initChannel("", "agora", "")

                    // Every camera event that arrives before the first frame schedules another
                    // timeout; the first frame cancels all of them.
                    handlerPostCameraTimeout()
                }
            }
            "speaker" -> { //扬声器检测，关闭视频显示
                setStudentVideo(View.GONE)
            }
        }
    }

    private fun handlerPostCameraTimeout() {
        // Posts camera failure after 10 * 1000 = 10000 ms unless onFirstLocalVideoFrame or
        // onDestroy removes it first.
        mHandler.postDelayed({
            EventBusUtils.post(DetectItemStatus("camera", false))
        }, 10 * 1000)
    }

    private fun setStudentVideo(visible: Int) {
        studentVideo.visibility = visible
    }

    //endregion

    override fun attachLayoutRes() = R.layout.fragment_ad_media

    override fun onDestroy() {
        // Dropping pending posts stops delayed camera events from firing after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null)
        ZMMediaEngine.getInstance().onLifecycleDestroy()
        zmMediaCallback = null
        super.onDestroy()
    }

    companion object{
        fun newInstance(classMediaBean: ClassMediaBean): AdMediaFragment {
            val fragment = AdMediaFragment()
            val bundle = Bundle()
            // The key must match the one initData reads back.
            bundle.putSerializable("classMediaBean", classMediaBean)
            fragment.arguments = bundle
            return fragment
        }
    }



}
