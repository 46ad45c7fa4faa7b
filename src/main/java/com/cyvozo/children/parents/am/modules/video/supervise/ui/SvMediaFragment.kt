/*
 * Shows a class's audio and video for a parent watching as a "watcher". It builds a student list
 * from the SvMediaBean arguments and joins a ZMMediaEngine channel. Surface-view and first-frame
 * callbacks from that channel are routed into the StudentAdapter rows, the teacher frame and the
 * stage layouts. EventBus events drive several features: putting students on stage or full screen,
 * share-screen and like animations, the teacher's video toggle, and playing an audio file mixed
 * into the engine. mStudentList keeps the child's own entry at index 0, and the reordering code
 * starts at index 1 so it stays there. remoteAudioMap, remoteVideoMap and usableVideos hold the
 * wanted remote states until the room is joined and a first frame has arrived. initViews must run
 * before initData, and setScreenSize and setVideoLayoutParams must run before the first animation
 * or stage view.
 */
package com.cyvozo.children.parents.am.modules.video.supervise.ui

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.am.api.bean.SvMediaBean
import com.cyvozo.children.parents.am.util.LogUtils
import com.cyvozo.children.parents.am.modules.video.base.BaseClassMediaFragment
import com.cyvozo.children.parents.am.modules.video.classroom.adapter.StudentAdapter
import com.cyvozo.children.parents.am.modules.video.classroom.bean.BatchGiveGoddBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ChangeStageEvent
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GetStarsBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GiveGoodBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonEndEvent
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ShareScreenBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.StairUpBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.StudentBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.TeacherCloseVideo
import com.cyvozo.children.parents.am.modules.video.classroom.bean.TeacherLeavingEvent
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UserPositionBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UserUpStairBean
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.GiveGoodLayout
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.ShareScreenLayout
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.StageLayout
import com.cyvozo.children.parents.am.modules.video.course.util.CommonUtil
import com.cyvozo.children.parents.am.modules.video.course.util.ViewUtils
import com.cyvozo.children.parents.am.modules.video.course.widget.CustomLinearLayoutManager
import com.cyvozo.children.parents.am.modules.video.signal.bean.ClassType
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.voice.VoiceFileBean
import com.cyvozo.children.parents.am.util.ScreenCutoutUtils
import com.cyvozo.lib_common.util.EventBusUtils
import com.cyvozo.lib_common.util.MainThreadHelper
import com.cyvozo.lib_common.util.PhoneUtils
import com.cyvozo.media.ZMMediaEngine
import com.cyvozo.media.base.DefaultZMMediaCallback
import com.cyvozo.media.base.ZMMediaChannel
import com.cyvozo.media.base.ZMSurfaceView
import android.widget.TextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap
import java.util.HashSet

/**
 * 音视频处理容器
 */
open class SvMediaFragment : BaseClassMediaFragment() {
    /**
     * Each view getter calls findViewById on every access and returns null while the fragment has
     * no view, so every `!!` use below needs the view to exist.
     */
    private val recyclerView: RecyclerView? get() = view?.findViewById(R.id.recyclerView)
    private val teacherName: TextView? get() = view?.findViewById(R.id.teacherName)
    private val teacherVideo: FrameLayout? get() = view?.findViewById(R.id.teacherVideo)
    private val teacherCloseVideo: View? get() = view?.findViewById(R.id.teacherCloseVideo)
    private val onStageVideo: FrameLayout? get() = view?.findViewById(R.id.onStageVideo)
    private val onStageName: TextView? get() = view?.findViewById(R.id.onStageName)
    private val videoLayout: FrameLayout? get() = view?.findViewById(R.id.videoLayout)
    private val newVideoLayout: FrameLayout? get() = view?.findViewById(R.id.newVideoLayout)
    private val studentsLayout: View? get() = view?.findViewById(R.id.studentsLayout)
    private val contentLayout: FrameLayout? get() = view?.findViewById(R.id.contentLayout)
    /**
     * Filled from the "mediaBean" argument in initViews; initStudentList and initViews read the
     * child, parent, teacher and roster data from it.
     */
    private var classMediaBean: SvMediaBean? = null
    private var shareScreenLayout: ShareScreenLayout? = null
    private var giveGoodLayout: GiveGoodLayout? = null
    private var layoutManager: CustomLinearLayoutManager? = null
    /**
     * Set to true only when the arguments carry a non-empty roster; while it is false,
     * onStudentConnected appends students it does not know instead of ignoring them.
     */
    private var isGetStudentsListSuccess = false
    /**
     * The sizes and notch height are handed to the share-screen and like layouts only when those
     * layouts are first created, so later setScreenSize calls do not reach them.
     */
    private var phoneWidth = 0
    private var phoneHeight = 0
    private var mNotchHeight = 0
    private var marginRight = 0
    var lessonUid: String? = ""
    var childMobile: String? = null
    var parentMobile: String? = null
    var childUid: String? = null
    var parentUid: String? = null
    /**
     * Set by setVideoLayoutParams and reused for newVideoLayout, the StageLayout full-screen size,
     * the like-animation height and videoLayout in addStageView.
     */
    private var stageLayoutParams: FrameLayout.LayoutParams? = null
    private var voiceUrl: String? = null
    private var stageLayout: StageLayout? = null
    /**
     * Stage centre in parent coordinates, e.g. width 400 with leftMargin 100 gives stageCenterX
     * 300; used as the target point of the share-screen animation.
     */
    private var stageCenterX = 0
    private var stageCenterY = 0

    /**
     * The adapter holds this same list object, so every reorder or flag change here must be
     * followed by a notify call for the rows to update.
     */
    private var mStudentList: MutableList<StudentBean> = mutableListOf()
    protected var myVideoBean = StudentBean() //自己是不会变的 所以放在该Fragment里
    private val teacherVideoBean = StudentBean()
    /**
     * Student currently shown in videoLayout through ChangeStageEvent; null when nobody is there.
     * This is separate from the StageLayout used by UserUpStairBean.
     */
    protected var stageVideoBean: StudentBean? = null
    /**
     * Like counts keyed by mobile; setGiveGoodNum reads it, and missing keys count as 0.
     */
    private var getStarsMap = hashMapOf<String, Int>()
    /**
     * Keyed by media uid, value true means muted; muteRemoteAudio always writes it, and
     * onRoomJoinedSuccess replays it once the room is joined.
     */
    private var remoteAudioMap = hashMapOf<String, Boolean>()
    /**
     * Keyed by media uid, value true means open. changeVideo writes it only while the change
     * cannot be applied yet, and updateCameraEnable reads it when the first frame arrives.
     */
    private val remoteVideoMap = hashMapOf<String, Boolean>()
    /**
     * Media uids that have delivered at least one remote video frame; changeVideo only drives the
     * engine for uids in this set.
     */
    private val usableVideos = HashSet<String>()
    private var mAdapter: StudentAdapter? = null

    private var onRoomJoinedSuccess = false
    /**
     * Latest uid-to-surface map from the engine, passed straight to notifySurfaceChange.
     */
    private var notifyViews: HashMap<String, ZMSurfaceView>? = null

    /**
     * Registered with the engine in initChannel and set to null in onDestroy, so initChannel has
     * to run before the fragment is destroyed for the callbacks to be attached.
     */
    private var zmMediaCallback: DefaultZMMediaCallback? = object : DefaultZMMediaCallback() {
        override fun onChangeOfSurfaceList(list: HashMap<String, ZMSurfaceView>?) {
            "onChangeOfSurfaceList views.size=" + list?.size + " views: " + list
            // The map is kept in notifyViews and then bound to the student rows, the teacher frame
            // and the stage views.
            notifyViews = list
            notifySurfaceChange(notifyViews)
        }

        override fun onFirstRemoteVideoFrame(s: String?, i: Int) {
            super.onFirstRemoteVideoFrame(s, i)
            // A frame with an empty uid cannot be matched to a row, so it is dropped.
            if (TextUtils.isEmpty(s)) {
                return
            }
            // updateCameraEnable posts its work to the main thread, so this callback's thread
            // never touches the list or views.
            updateCameraEnable(s!!)
        }

        override fun onRoomJoined() {
            super.onRoomJoined()
            // Marks the room joined and applies the cached remote audio and video states.
            onRoomJoinedSuccess()
        }

        override fun onSignError(msg: String?) {
            super.onSignError(msg)
            LogUtils.logDefault("onSignError:  msg: $msg")
            // Errors are reported as a LessonStatusEvent for subscribers elsewhere; nothing is
            // retried here.
            EventBusUtils.post(LessonStatusEvent("zmmedia sign error: $msg"))
        }
    }

    /**
     * Created with the no-argument constructor, so it runs tasks on the looper of the thread that
     * builds the fragment; it is used only for share-screen retries.
     */
    internal var mHandler: Handler = Handler()

    /**
     * 房间打开成功
     */
    private fun onRoomJoinedSuccess() {
        // The watcher never sends media, so both local tracks are closed. Audio is opened for the
        // child and the teacher; the teacher's uid is only set once onUserConnected has seen the
        // teacher.
        LogUtils.logDefault("changeAudio onRoomJoinedSuccess ")
        onRoomJoinedSuccess = true
        //关闭本地音频
        ZMMediaEngine.getInstance().closeLocalAudio()
        ZMMediaEngine.getInstance().closeLocalVideo()
        ZMMediaEngine.getInstance().openRemoteAudio(arrayOf(childUid, teacherVideoBean.agoraUid))
        //初始化MuteStudents
        if (!remoteAudioMap.isEmpty()) {
            for (item in remoteAudioMap) {
                muteRemoteAudio(item.key, item.value)
            }
        }
        // Replays video wishes; uids without a first frame yet stay in remoteVideoMap and are
        // applied later by updateCameraEnable.
        if (!remoteVideoMap.isEmpty()) {
            for (item in remoteVideoMap) {
                changeVideo(item.key, item.value)
            }
        }
    }


    /**
     * 1 means the teacher's video is shown and 0 means the teacher closed it; only
     * onCloseVideoEnent changes it.
     */
    private var mLastTeacherCloseVideo = 1
    /**
     * Media uid of whoever is full screen in StageLayout, or "" when nobody is; this lets the next
     * event undo the previous full-screen state.
     */
    private var lastFullScreenAgoraId = ""

    companion object {
        /**
         * 带有参数的Fragment创建方法
         */
        fun newInstance(mediaBean: SvMediaBean): SvMediaFragment {
            // The bean travels as a Serializable argument under "mediaBean", so it is restored if
            // the fragment is recreated from its arguments.
            val fragment = SvMediaFragment()
            val bundle = Bundle()
            bundle.putSerializable("mediaBean", mediaBean)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initViews() {
        // With no bean in the arguments, every remaining setup step is skipped.
        classMediaBean = arguments?.getSerializable("mediaBean") as SvMediaBean?
        if (null == classMediaBean) return
        childMobile = classMediaBean!!.childMobile
        childUid = PhoneUtils.normalizePhoneNumber(childMobile)
        parentMobile = classMediaBean!!.parentMobile
        // The parent uid falls back to the child's uid when the bean has no parent mobile, so
        // initChannel always has a uid to join with.
        parentUid = if (TextUtils.isEmpty(parentMobile)) childUid else PhoneUtils.normalizePhoneNumber(parentMobile)
        lessonUid = classMediaBean!!.lessonUid
        classType = classMediaBean!!.classType
        lessonType = classMediaBean!!.lessonType
        teacherVideoBean.name = classMediaBean!!.teacherName
        LogUtils.logDefault(" childMobile $childMobile parentMobile: $parentMobile")
        // The notch height is kept for the share-screen and like layouts, which receive it when
        // they are created.
        mNotchHeight = ScreenCutoutUtils.getSafeNotchHeight(mActivity)
        LogUtils.logDefault("刘海屏高度：$mNotchHeight")

        // The adapter is given mStudentList itself, so the list built in initStudentList and
        // reordered later is what the rows show.
        mAdapter = StudentAdapter(mStudentList, classType)
        layoutManager = CustomLinearLayoutManager(mActivity)
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.itemAnimator = DefaultItemAnimator()
        // 300 ms change and move animations make the reorders done by onStudentConnected and
        // onStudentDisconnected visible as movement.
        recyclerView!!.itemAnimator!!.changeDuration = 300
        recyclerView!!.itemAnimator!!.moveDuration = 300
        recyclerView!!.adapter = mAdapter

        // Tapping any row only asks the listener to show the top and bottom bars; the position is
        // not used.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            //展示顶部和底部控制栏
            if (mListener != null) {
                mListener!!.showTopBottom()
            }
        }

        //初始化老师信息
        teacherName!!.text = (teacherVideoBean.name)
    }

    override fun initData() {
        initStudentList()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_sv_media
    }

    /**
     * Puts the child's own entry first, then appends the other roster members as offline entries.
     * The roster row with the child's mobile is merged into myVideoBean rather than added, so the
     * child never appears twice.
     */
    private fun initStudentList() {
        myVideoBean = StudentBean(
            classMediaBean!!.childName,
            childMobile,
            "student",
            true,
            1
        )
        // The child's own entry is matched by childUid in the surface and frame callbacks, so it
        // needs the same normalized uid.
        myVideoBean.agoraUid = childUid
        myVideoBean.isOnline = false
        mStudentList.add(myVideoBean)
        if (classMediaBean!!.students.isNotEmpty()) {
            isGetStudentsListSuccess = true
            // Roster items are destructured by position as avatar, name, mobile and partnerId.
            for ((avatar, name, mobile, partnerId) in classMediaBean!!.students!!) {
                if (mobile == childMobile) {
                    myVideoBean.avatar = avatar
                    myVideoBean.partnerId = partnerId
                    myVideoBean.name = name
                } else {
                    // Other students get their media uid by the same phone normalization used for
                    // the child and the teacher, so uids from engine callbacks match these
                    // entries.
                    val agoraUid = PhoneUtils.normalizePhoneNumber(mobile)
                    val item =
                        StudentBean(name, mobile, agoraUid, "student", false, 2)
                    item.avatar = avatar
                    item.partnerId = partnerId
                    mStudentList.add(item)
                }
            }
            // Refreshes the rows only when a roster was given; otherwise the list holds just the
            // child until students connect.
            notifyDataSetChanged()
        }
    }

    /**
     * 调整视频
     */
    private fun changeVideo(uid: String?, isOpen: Boolean) {
        if (TextUtils.isEmpty(uid)) {
            return
        }
        if (uid == childUid || uid == teacherVideoBean.agoraUid) {
            return
        }
        LogUtils.logDefault("changeVideo: $uid isOpen: $isOpen")
        if (onRoomJoinedSuccess && usableVideos.contains(uid)) {
            if (isOpen) {
                ZMMediaEngine.getInstance().openRemoteVideo(arrayOf(uid!!))
            } else {
                ZMMediaEngine.getInstance().closeRemoteVideo(arrayOf(uid!!))
            }
        } else {
            remoteVideoMap[uid!!] = isOpen
        }
    }

    /**
     * Marks a uid as having working video and updates the matching entry on the main thread. For
     * another student's first frame it applies the stored remoteVideoMap value, defaulting to
     * false so video stays closed until it is asked for.
     */
    private fun updateCameraEnable(uid: String) {
        LogUtils.logDefault("updateCameraEnable uid:$uid")
        MainThreadHelper.post(object : Runnable {
            override fun run() {
                // oldContain is checked before the add, so the stored value is applied only on the
                // first frame for each uid.
                val oldContain = usableVideos.contains(uid)
                usableVideos.add(uid)
                if (uid == myVideoBean.agoraUid) {
                    myVideoBean.isVideoUsable = true
                } else if (uid == teacherVideoBean.agoraUid) {
                    teacherVideoBean.isVideoUsable = true
                } else {
                    for (item in mStudentList) {
                        if (uid == item.agoraUid) {
                            if (!oldContain) {
                                //使用老师的设置  默认是关闭
                                val masterStatus: Boolean = remoteVideoMap[uid]?:false
                                // usableVideos already holds uid at this point, so changeVideo
                                // reaches the engine if the room is joined and otherwise stores
                                // the value again.
                                changeVideo(uid, masterStatus)
                            }
                            item.isVideoUsable = true
                            break
                        }
                    }
                }
                notifyDataSetChanged()
            }
        })
    }

    /**
     * 调整声音
     */
    private fun muteRemoteAudio(uid: String?, mute: Boolean) {
        if (TextUtils.isEmpty(uid)) {
            return
        }
        if (uid == childUid || uid == teacherVideoBean.agoraUid) {
            return
        }
        remoteAudioMap[uid!!] = mute
        val muteStatus = remoteAudioMap[uid]
        LogUtils.logDefault("changeAudio: $uid muteStatus: $muteStatus")
        // muteStatus is read back from the map just written, so it always equals mute.
        if (muteStatus == true) {
            ZMMediaEngine.getInstance().closeRemoteAudio(arrayOf(uid))
        } else {
            ZMMediaEngine.getInstance().openRemoteAudio(arrayOf(uid))
        }
    }

    /**
     * Applies stage params given before the view existed, since setVideoLayoutParams could not
     * reach newVideoLayout then.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (stageLayoutParams != null) {
            newVideoLayout!!.layoutParams = stageLayoutParams
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Takes every entry off the stage. changeVideo and muteRemoteAudio skip the child's own uid,
     * so only other students have their video closed and audio muted.
     */
    private fun clearStageStatus() {
        for (student in mStudentList) {
            student.isOnStage = false
            changeVideo(student.agoraUid, false)
            muteRemoteAudio(student.agoraUid, true)
        }
        notifyDataSetChanged()
    }

    /**
     * 对画笔上台消息的处理，fromSocket区分是socket消息还是延迟重试
     */
    private fun dealWithShareScreenMsg(it: ShareScreenBean, fromSocket: Boolean) {
        LogUtils.logDefault("课件上台 dealWithShareScreenMsg: $fromSocket -- $it")

        mHandler.removeCallbacksAndMessages(null)
        addShareScreenLayout()
        if (fromSocket) {
            shareScreenLayout!!.release()//确保是从socket收到的消息，才关闭上一个全屏画笔的展示
        }
        val students: MutableList<StudentBean> = mStudentList
        var j = 0
        while (j < students.size) {
            val student = students[j]
            if (!TextUtils.isEmpty(student.mobile) && student.mobile == it.mobile) {
                // During "up", list scrolling is locked so the row's view holder stays where the
                // animation starts from.
                if (it.type == "up") {
                    if (layoutManager != null) {
                        layoutManager!!.setScrollEnabled(false)
                    }

                    val view = recyclerView!!.findViewHolderForAdapterPosition(j)

                    // A socket message needs the row to be on screen as well as the student
                    // online; a retry needs only the student to be online. If the condition fails,
                    // the same message is tried again after 1000 ms as a retry.
                    if (student.isOnline && (!fromSocket || view != null)) {
                        student.isShareScreen = true
                        shareScreenLayout!!.doAnimation(view, stageCenterX, stageCenterY)
                    } else {
                        mHandler.postDelayed(object : Runnable {
                            override fun run() {
                                dealWithShareScreenMsg(it, false)
                            }
                        }, 1000)
                    }
                } else {
                    // Any type other than "up" clears the flag and refreshes only that row.
                    student.isShareScreen = false
                    notifyItemSetChange(j)
                }
                break
            }
            j++
        }
        // Scrolling is turned back on here only when no entry matched; after an "up" animation the
        // share layout's onAnimationEnd callback does it.
        if (j >= mStudentList.size) {
            if (layoutManager != null) {
                layoutManager!!.setScrollEnabled(true)
            }
        }
    }

    @Subscribe
    fun onGetUserUpStair(event: UserUpStairBean) {
        if (activity == null) return
        // StageLayout is created once, on the first event, and replaces whatever newVideoLayout
        // held.
        if (stageLayout == null) {
            stageLayout = StageLayout(activity!!)
            if (stageLayoutParams != null) {
                stageLayout!!.setFullScreen(
                    stageLayoutParams!!.width, stageLayoutParams!!.height
                )
            }
            newVideoLayout!!.removeAllViews()
            newVideoLayout!!.addView(stageLayout)
        }
        if (!TextUtils.isEmpty(event.screenFull)) {
            clearStageStatus()
            // If the teacher was the previous full-screen person, the small teacher frame gets the
            // surface back before the new target is chosen.
            if (lastFullScreenAgoraId == teacherVideoBean.agoraUid) {
                showTeacherVideo()
            }
            val uid = PhoneUtils.normalizePhoneNumber(event.screenFull)
            lastFullScreenAgoraId = uid
            // The teacher full screen hides the small frame, so the teacher's surface is shown
            // only in StageLayout.
            if (uid == teacherVideoBean.agoraUid) {
                showTeacherCloseVideo()
                stageLayout!!.setFullScreenBean(teacherVideoBean)
            } else {
                for (studentBean in mStudentList) {
                    if (uid == studentBean.agoraUid) {
                        studentBean.isOnStage = true
                        notifyDataSetChanged()
                        changeVideo(studentBean.agoraUid, true)
                        muteRemoteAudio(studentBean.agoraUid, false)
                        stageLayout!!.setFullScreenBean(studentBean)
                        break
                    }
                }
            }
            // Full screen switches the engine to the "480" profile; the other paths switch it back
            // to "240".
            ZMMediaEngine.getInstance().changeVideoProfile("480")
        } else {
            ZMMediaEngine.getInstance().changeVideoProfile("240")
            if (!TextUtils.isEmpty(lastFullScreenAgoraId)) {
                // The previous full-screen uid is muted before the stage is cleared; for the
                // teacher's uid muteRemoteAudio ignores the call.
                muteRemoteAudio(lastFullScreenAgoraId, true)
                if (lastFullScreenAgoraId == teacherVideoBean.agoraUid) {
                    showTeacherVideo()
                }
                clearStageStatus()
                stageLayout!!.allStageDown()
                lastFullScreenAgoraId = ""
            } else {
                // An empty stairUp list with nobody full screen leaves everything as it is,
                // including the profile set above.
                if (event.stairUp.isEmpty()) {
                    return
                }
                var curImgIsUp = false
                // 含有上台的人
                val students: List<StairUpBean> = event.stairUp
                // If no entry says "up", everyone is taken down instead of being processed one by
                // one.
                for (stairUpBean in students) {
                    if ("up" == stairUpBean.stair) {
                        curImgIsUp = true
                        break
                    }
                }
                if (!curImgIsUp) {
                    //所有人重新布局，上台的人要重置
                    clearStageStatus()
                    stageLayout!!.allStageDown()
                } else {
                    // Entries are destructured as mobile, pointLeftTop, pointRightBottom and stair
                    // status. Only changes act: a student already on stage whose entry says "up"
                    // is left alone, while a student on stage whose entry says anything else has
                    // video closed, audio muted and the item removed.
                    for ((mobile1, pointLeftTop, pointRightBottom, status1) in students) {
                        for (item in mStudentList) {
                            if (mobile1 == item.mobile) {
                                val oldStatus = item.isOnStage
                                val newStatus = ("up" == status1)
                                if (newStatus != oldStatus) {
                                    if (newStatus) {
                                        LogUtils.logDefault("有人上台: " + item.mobile)
                                        item.isOnStage = true
                                        item.pointLeftTop = pointLeftTop
                                        item.pointRightBottom = pointRightBottom
                                        notifyDataSetChanged()
                                        changeVideo(item.agoraUid, true)
                                        muteRemoteAudio(item.agoraUid, false)
                                        stageLayout!!.addMultiItemView(item)
                                    } else {
                                        LogUtils.logDefault("有人下台: " + item.mobile)
                                        item.isOnStage = false
                                        notifyDataSetChanged()
                                        changeVideo(item.agoraUid, false)
                                        muteRemoteAudio(item.agoraUid, true)
                                        stageLayout!!.removeMultiItemView(item)
                                    }
                                }
                                break
                            }
                        }
                    }
                }
            }
        }


    }

    /**
     * 请求学生位置信息
     */
    @Subscribe
    fun onGetUserPosition(event: UserPositionBean) {
        if (activity == null) return
        if (stageLayout != null) {
            stageLayout!!.changeItemPosition(event)
        }
    }

    /**
     * Binds each surface in the map to the entry with the same uid, then places the teacher's
     * surface. It goes to StageLayout when the teacher is full screen and to the small frame
     * otherwise. The stage student's surface is re-added and StageLayout refreshes its items.
     */
    protected fun notifySurfaceChange(views: HashMap<String, ZMSurfaceView>?) {
        if (mActivity == null || mActivity.isFinishing) {
            return
        }

        // Entries whose uid is not in the map keep their current surface; removing a surface is
        // left to other paths such as onUserDisconnected.
        for (student in mStudentList) {
            val uid = student.agoraUid
            if (views!!.containsKey(uid)) {
                setSurfaceView(views[student.agoraUid], student, childMobile)
            }
        }
        notifyDataSetChanged()
        val teacherUid = teacherVideoBean.agoraUid
        if (views!!.containsKey(teacherUid)) {
            setSurfaceView(views[teacherVideoBean.agoraUid], teacherVideoBean, childMobile)
            if (null != teacherVideoBean.surfaceView) {
                if (lastFullScreenAgoraId == teacherVideoBean.agoraUid) {
                    stageLayout?.notifyTeacherChange(teacherVideoBean)
                } else {
                    showTeacherVideo()
                }
            }
        }
        if (null != stageVideoBean) {
            if (views.containsKey(stageVideoBean!!.agoraUid)) {
                // The stage container is emptied first so it never holds two surfaces.
                onStageVideo!!.removeAllViews()
                CommonUtil.stripView(stageVideoBean!!.surfaceView)
                onStageVideo!!.addView(stageVideoBean!!.surfaceView)
            }
        }
        stageLayout?.notifyStudentsChange()
    }


    /**
     * True from "play" until "upload", "close" or TeacherLeavingEvent; "pause" keeps it true so
     * the next "play" resumes instead of restarting.
     */
    private var isPlaying = false

    /**
     * 用户连接：老师更新老师信息，其他学生加入列表
     */
    fun onUserConnected(connectBean: IsConnectBean) {
        if (connectBean.isRoleTeacher()) {
            teacherVideoBean.name = connectBean.name
            teacherVideoBean.mobile = connectBean.mobile
            teacherVideoBean.agoraUid = PhoneUtils.normalizePhoneNumber(connectBean.mobile)
            teacherVideoBean.isOnline = true
            teacherName!!.text = (teacherVideoBean.name)
            return
        }
        if (myVideoBean.mobile == connectBean.mobile) {
            myVideoBean.isOnline = true
            return
        }
        muteRemoteAudio(PhoneUtils.normalizePhoneNumber(connectBean.mobile), true)
        onStudentConnected(connectBean)
    }

    /**
     * 用户断开连接
     */
    fun onUserDisconnected(mobile: String) {
        if (teacherVideoBean.mobile == mobile) {
            showTeacherCloseVideo()
        }
        if (myVideoBean.mobile == mobile) {
            myVideoBean.surfaceView = null
            myVideoBean.isOnline = false
            // The child's entry is always at index 0, so only that row is refreshed.
            notifyItemSetChange(0)
            return
        }
        onStudentDisconnected(mobile)
    }

    /**
     * Moves a returning student to the first offline slot, so online students sit together after
     * the child's entry. Because the match is itself offline, insertPos is never after removePos.
     * For example, [me, A on, B off, C off] with C connecting gives insertPos 2 and removePos 3:
     * the add gives [me, A, C, B, C], and removeAt(4) leaves [me, A, C, B].
     */
    @Synchronized
    private fun onStudentConnected(bean: IsConnectBean) {
        //插入位置：第一个不在线的学生
        var insertPos = -1
        val students: MutableList<StudentBean> = mStudentList
        var y = 1
        while (y < students.size) {
            if (!students[y].isOnline) {
                insertPos = y
                break
            }
            y++
        }
        var removePos = -1
        val students2: MutableList<StudentBean> = mStudentList
        var i = 1
        while (i < students2.size) {
            val student = students2[i]
            // Only an offline entry matches, so a second connect for someone already online does
            // not move them again.
            if (!TextUtils.isEmpty(student.mobile) && student.mobile == bean.mobile && !student.isOnline) {
                removePos = i
                student.isOnline = true
                student.socketId = bean.socketId
                setGiveGoodNum(student)
                // A first frame may have arrived before the connect message, so the video flag is
                // restored from usableVideos.
                if (usableVideos.contains(student.agoraUid)) {
                    student.isVideoUsable = true
                }
                break
            }
            i++
        }
        if (insertPos in 1 until mStudentList.size && removePos >= 1 && removePos < mStudentList.size && insertPos != removePos
        ) {
            LogUtils.logDefault("insertPos:  $insertPos removePos: $removePos mSdudentList: $mStudentList")
            mStudentList.add(insertPos, mStudentList[removePos])
            // The insert at insertPos shifted the old entry one place to the right, hence
            // removePos + 1.
            mStudentList.removeAt(removePos + 1)
        }

        //名单没返回之前所有人都不在名单内，所以插号的时候不一定在前面
        if (removePos == -1 && !isGetStudentsListSuccess) {
            val agoraUid = PhoneUtils.normalizePhoneNumber(bean.mobile)
            val student = StudentBean(
                bean.name,
                bean.mobile,
                agoraUid,
                "student",
                false,
                2
            )
            if (usableVideos.contains(agoraUid)) {
                student.isVideoUsable = true
            }
            student.isOnline = true
            student.socketId = bean.socketId
            setGiveGoodNum(student)

            mStudentList.add(student)
        }

        notifyDataSetChanged()
    }

    protected fun setGiveGoodNum(studentBean: StudentBean?) {
        if (null == studentBean) {
            return
        }
        // Looks the count up by the student's mobile in getStarsMap.
        studentBean.supportNumbers = getStarsMap[studentBean.mobile] ?: 0

    }

    /**
     * Marks the student offline and moves the entry to the end of the list. For example, [me, A,
     * B, C] with A leaving: the add gives [me, A, B, C, A] and removeAt(1) leaves [me, B, C, A].
     * Index 0 is never searched.
     */
    @Synchronized
    private fun onStudentDisconnected(mobile: String?) {
        var removePos = -1
        for (i in 1 until mStudentList.size) {
            val student: StudentBean = mStudentList[i]
            if (!TextUtils.isEmpty(student.mobile) && student.mobile == mobile) {
                student.isOnline = false
                student.studentType = 2
                removePos = i
                break
            }
        }

        // An unknown mobile changes no order but still refreshes the rows.
        if (removePos < 1 || removePos >= mStudentList.size) {
            notifyDataSetChanged()
            return
        }

        //放到队列的底部
        mStudentList.add(mStudentList[removePos])
        mStudentList.removeAt(removePos)

        notifyDataSetChanged()
    }

    fun notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter!!.notifyDataSetChanged()
        }
    }


    private fun notifyItemSetChange(pos: Int) {
        if (mAdapter != null) {
            mAdapter!!.notifyItemChanged(pos)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetStarsEvent(bean: GetStarsBean) {
        // The whole map is replaced, not merged. In one-to-one classes existing entries keep their
        // counts until setGiveGoodNum runs on the next connect; the rows are not refreshed here.
        getStarsMap = bean.bean
        if (classType != ClassType.ONE_TO_ONE) {
            for (student in mStudentList) {
                setGiveGoodNum(student)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBatchGiveGoodEvent(batchBean: BatchGiveGoddBean?) {
        if (batchBean?.list == null || batchBean.list.isEmpty()) {
            return
        }
        if (layoutManager != null) {
            layoutManager!!.setScrollEnabled(false)
        }
        addGiveGoodLayout()
        var height = 0
        if (stageLayoutParams != null) {
            height = stageLayoutParams!!.height
        }
        // A height of 0 is passed when setVideoLayoutParams has not been called yet.
        giveGoodLayout!!.setFullScreen(false, height)

        val holders = mutableListOf<RecyclerView.ViewHolder?>()
        val stars = mutableListOf<Int?>()

        // Items are destructured by position: component 1 is the mobile and component 4 is the new
        // count.
        for ((mobile, _, _, count) in batchBean.list) {
            val students: MutableList<StudentBean> = mStudentList
            for (j in students.indices) {
                val student = students[j]
                if (mobile == student.mobile) {
                    // Keeping getStarsMap in step lets setGiveGoodNum restore the same count if
                    // the student reconnects.
                    getStarsMap[student.mobile!!] = count
                    student.supportNumbers = count //同时更新RecyclerView的数据源
                    val view = recyclerView!!.findViewHolderForAdapterPosition(j)
                    holders.add(view)
                    stars.add(count)
                }
            }
        }

        giveGoodLayout!!.showAnimation(
            holders,
            stars,
            batchBean.list[0].giveGoods,
            myVideoBean.partnerId,
            batchBean.list[0].type == 2
        )
    }

    /**
     * 老师点赞后，给对应学生播放点赞动画
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGiveGoodEvent(giveGoodBean: GiveGoodBean?) {
        if (giveGoodBean == null) {
            return
        }
        if (layoutManager != null) {
            layoutManager!!.setScrollEnabled(false)
        }
        val count = giveGoodBean.stars
        getStarsMap[giveGoodBean.mobile] = count

        val students: MutableList<StudentBean> = mStudentList
        var i = 0
        while (i < students.size) {
            val student = students[i]
            if (!TextUtils.isEmpty(student.mobile) && student.mobile == giveGoodBean.mobile) {
                student.supportNumbers = count

                addGiveGoodLayout()
                var height = 0
                if (stageLayoutParams != null) {
                    height = stageLayoutParams!!.height
                }
                giveGoodLayout!!.setFullScreen(false, height)
                val holders = mutableListOf<RecyclerView.ViewHolder?>()
                val view = recyclerView!!.findViewHolderForAdapterPosition(i)
                holders.add(view)
                val stars = mutableListOf<Int?>()
                stars.add(count)
                giveGoodLayout!!.showAnimation(
                    holders,
                    stars,
                    1,
                    student.partnerId,
                    false
                )
                break
            }
            i++
        }
        // When no entry matched, no animation will end, so scrolling is turned back on here.
        if (i >= mStudentList.size) {
            if (layoutManager != null) {
                layoutManager!!.setScrollEnabled(true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseVideoEnent(closeVideo: TeacherCloseVideo) {
        if (closeVideo.closeStatus != mLastTeacherCloseVideo) {
            mLastTeacherCloseVideo = closeVideo.closeStatus
            if (mLastTeacherCloseVideo == 0) {
                showTeacherCloseVideo()
            } else {
                teacherVideo!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Swaps the teacher's video frame for the closed-video placeholder; the teacher's surface
     * itself is left untouched.
     */
    private fun showTeacherCloseVideo() {
        teacherVideo!!.visibility = View.GONE
        teacherCloseVideo!!.visibility = View.VISIBLE
    }

    /**
     * The frame stays hidden while the teacher's video is closed (0). The surface is moved in only
     * if one exists, and it is made visible only when the status is 1.
     */
    private fun showTeacherVideo() {
        teacherVideo!!.visibility = if (mLastTeacherCloseVideo == 0) View.GONE else View.VISIBLE
        teacherVideoBean.surfaceView?.let { it ->
            CommonUtil.stripView(it)
            ViewUtils.setRoundView(it, 0)
            // Both z-order calls put the SurfaceView above the window so the video draws over
            // overlapping views.
            it.setZOrderOnTop(true)
            it.setZOrderMediaOverlay(true)
            teacherVideo!!.removeAllViews()
            teacherVideo!!.addView(it)
            //老师未关闭视频时显示
            if (mLastTeacherCloseVideo == 1) {
                teacherVideo!!.visibility = View.VISIBLE
            }
        }
    }

    interface MediaClickListener {
        fun showTopBottom()
    }

    var mListener: MediaClickListener? = null

    /**
     * Takes the previous stage student down before searching, so an unknown mobile leaves nobody
     * visible in videoLayout.
     */
    private fun onStage(mobile: String?) {
        if (null != stageVideoBean) {
            stageVideoBean!!.isOnStage = false
            changeVideo(stageVideoBean!!.agoraUid, false)
            muteRemoteAudio(stageVideoBean!!.agoraUid, true)
        }
        for (i in mStudentList.indices) {
            if (mobile == mStudentList[i].mobile) {
                stageVideoBean = mStudentList[i]
                stageVideoBean!!.isOnStage = true
                changeVideo(stageVideoBean!!.agoraUid, true)
                muteRemoteAudio(stageVideoBean!!.agoraUid, false)
                notifyDataSetChanged()

                addStageView()
                break
            }
        }
    }

    private fun addStageView() {
        // stageLayoutParams must already be set by setVideoLayoutParams; the params are copied
        // only when the gravity differs.
        val params = videoLayout!!.layoutParams as FrameLayout.LayoutParams
        if (params.gravity != this.stageLayoutParams!!.gravity) {
            videoLayout!!.layoutParams = this.stageLayoutParams
        }

        videoLayout!!.visibility = View.VISIBLE
        onStageVideo!!.removeAllViews()
        onStageName!!.text = (stageVideoBean!!.name)
        if (stageVideoBean!!.surfaceView != null) {
            CommonUtil.stripView(stageVideoBean!!.surfaceView)
            ViewUtils.setRoundView(stageVideoBean!!.surfaceView, 5, false, false)
            onStageVideo!!.addView(stageVideoBean!!.surfaceView)
        }
    }

    /**
     * videoLayout is hidden and emptied even when nobody is on stage.
     */
    fun downStage() {
        videoLayout!!.visibility = View.GONE
        onStageVideo!!.removeAllViews()
        if (null == stageVideoBean) {
            return
        }
        stageVideoBean!!.isOnStage = false
        changeVideo(stageVideoBean!!.agoraUid, false)
        muteRemoteAudio(stageVideoBean!!.agoraUid, true)
        notifyDataSetChanged()
        stageVideoBean = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLessonEndBeanEvent(event: LessonEndEvent) {
        showTeacherCloseVideo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeStage(event: ChangeStageEvent) {
        if (null == mActivity) {
            return
        }
        if (TextUtils.isEmpty(event.mobile)) {
            return
        }
        // flag true means down and false means up.
        if (event.flag) {
            downStage()
        } else {
            onStage(event.mobile)
        }
    }

    /**
     * Runs only when the engine's channel is "agora". "upload" and "play" work out voiceUrl;
     * "play", "pause", "close" and "dragtime" control mixing and keep isPlaying in step. Engine
     * calls are skipped while getProcessor() is null, but isPlaying is updated anyway.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVoiceFileBeanEvent(event: VoiceFileBean) {
        val isAgora = ZMMediaEngine.getInstance().isChannelOf("agora")
        log("onVoiceFileBeanEvent isAgora=$isAgora")
        if (!isAgora) {
            return
        }
        when (event.type) {
            "upload" -> {
                log("onVoiceFileBeanEvent upload_agora")
                if (!TextUtils.isEmpty(lessonUid)) {
                    if (!TextUtils.isEmpty(event.fileName)) {
                        // The current millis is added as the "t" query value, so each upload gives
                        // a distinct URL.
                        voiceUrl = "https://audio-files.example/" + lessonUid +
                                "/" + event.fileName + "?t=" + System.currentTimeMillis()
                    } else if (!TextUtils.isEmpty(event.fullUrl)) {
                        voiceUrl = event.fullUrl
                    }
                }
                // A new upload stops the current mix, so the next "play" starts the new file
                // instead of resuming the old one.
                if (ZMMediaEngine.getInstance().getProcessor() != null && isPlaying) {
                    ZMMediaEngine.getInstance().stopAudioMixing()
                }
                isPlaying = false
            }
            "play" -> {
                log("onVoiceFileBeanEvent play_agora")
                // "play" builds a URL only when none exists yet, so an earlier upload's URL takes
                // priority.
                if (TextUtils.isEmpty(voiceUrl) && !TextUtils.isEmpty(lessonUid)) {
                    if (!TextUtils.isEmpty(event.url)) {
                        voiceUrl = "https://audio-files.example/" + lessonUid +
                                "/" + event.url + "?t=" + System.currentTimeMillis()
                    } else if (!TextUtils.isEmpty(event.fullUrl)) {
                        voiceUrl = event.fullUrl
                    }
                }
                if (ZMMediaEngine.getInstance().getProcessor() != null) {
                    if (isPlaying) {
                        log("resumeAudioMixing")
                        ZMMediaEngine.getInstance().resumeAudioMixing()
                    } else {
                        log("startAudioMixing ${voiceUrl!!}")
                        ZMMediaEngine.getInstance().startAudioMixing(voiceUrl, true, false, 1)
                    }
                }
                isPlaying = true
            }
            "close" -> {
                log("onVoiceFileBeanEvent close_agora")
                if (ZMMediaEngine.getInstance().getProcessor() != null) {
                    if (isPlaying) {
                        ZMMediaEngine.getInstance().stopAudioMixing()
                    }
                }
                isPlaying = false
            }
            "pause" -> {
                log("onVoiceFileBeanEvent pause_agora")
                if (ZMMediaEngine.getInstance().getProcessor() != null) {
                    if (isPlaying) {
                        log("pauseAudioMixing")
                        ZMMediaEngine.getInstance().pauseAudioMixing()
                    }
                }
            }
            "dragtime" -> {
                log("onVoiceFileBeanEvent dragtime_agora")
                val times = event.dragtime
                // dragtime is read as seconds with the fraction cut off, e.g. "12.7" becomes 12
                // and then 12000 ms; it is ignored unless a mix is playing.
                if (ZMMediaEngine.getInstance().getProcessor() != null && times != null && times.isNotEmpty() && isPlaying) {
                    if (times.indexOf(".") == -1) {
                        ZMMediaEngine.getInstance().setAudioMixingPosition(times.toInt() * 1000)
                    } else {
                        ZMMediaEngine.getInstance()
                            .setAudioMixingPosition(times.substring(0, times.indexOf(".")).toInt() * 1000)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLeaveRoomBeanEvent(event: TeacherLeavingEvent) {
        log("onUserLeaveRoomBeanEvent event=$event")
        if (ZMMediaEngine.getInstance() != null) {
            if (isPlaying) {
                ZMMediaEngine.getInstance().stopAudioMixing()
                isPlaying = false
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareScreen(event: ShareScreenBean) {
        // Socket messages enter with fromSocket = true, which releases the previous display and
        // requires the row to be visible.
        dealWithShareScreenMsg(event, true)
    }

    /**
     * 设置悬浮位置的宽高
     */
    fun setVideoLayoutParams(layoutParams: FrameLayout.LayoutParams) {
        this.stageLayoutParams = layoutParams
        if (newVideoLayout != null) {
            newVideoLayout!!.layoutParams = (stageLayoutParams)
        }
        stageCenterX = stageLayoutParams!!.width / 2 + stageLayoutParams!!.leftMargin
        stageCenterY = stageLayoutParams!!.height / 2 + stageLayoutParams!!.topMargin
        LogUtils.logDefault("stageCenterX:$stageCenterX stageCenterY:$stageCenterY")
    }

    override fun onDestroy() {
        // Releases StageLayout, drops the engine callback and cancels pending share-screen retries
        // before the base teardown.
        if (stageLayout != null) {
            stageLayout!!.releaseResource()
        }
        zmMediaCallback = null
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * The share-screen layout is created and added to contentLayout only once. Its animation-end
     * callback turns list scrolling back on, and its full-screen-hide callback makes the students
     * area INVISIBLE, which keeps its space in the layout.
     */
    private fun addShareScreenLayout() {
        if (shareScreenLayout == null) {
            shareScreenLayout = ShareScreenLayout(mActivity)
            shareScreenLayout!!.setFullScreen(false)
            shareScreenLayout!!.setPhoneHeight(phoneWidth, phoneHeight, mNotchHeight)
            shareScreenLayout!!.setGiveGoodCallBack(object : ShareScreenLayout.GiveGoodCallBack {
                override fun onAnimationEnd() {
                    if (layoutManager != null) {
                        layoutManager!!.setScrollEnabled(true)
                    }
                }

                override fun onFullScreenHide() {
                    if (studentsLayout != null) {
                        studentsLayout!!.visibility = View.INVISIBLE
                    }
                }
            })
            if (contentLayout != null) {
                contentLayout!!.addView(
                    shareScreenLayout,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }
    }

    /**
     * Same lazy, one-time setup as the share-screen layout, but for the like animations; only the
     * height and notch height are passed.
     */
    private fun addGiveGoodLayout() {
        if (giveGoodLayout == null) {
            giveGoodLayout = GiveGoodLayout(mActivity)
            giveGoodLayout!!.setPhoneHeight(phoneHeight, mNotchHeight)
            giveGoodLayout!!.setGiveGoodCallBack(object : GiveGoodLayout.GiveGoodCallBack {
                override fun onAnimationEnd() {
                    if (layoutManager != null) {
                        layoutManager!!.setScrollEnabled(true)
                    }
                }

                override fun onFullScreenHide() {
                    if (studentsLayout != null) {
                        studentsLayout!!.visibility = View.INVISIBLE
                    }
                }
            })
            if (contentLayout != null) {
                contentLayout!!.addView(
                    giveGoodLayout,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }
    }

    /**
     * 设置宽高
     */
    fun setScreenSize(phoneWidth: Int, phoneHeight: Int, marginRight: Int) {
        this.phoneWidth = phoneWidth
        this.phoneHeight = phoneHeight
        if (marginRight > 0) {
            this.marginRight = marginRight
        }
        LogUtils.logDefault("setScreenSize phoneWidth: $phoneWidth phoneHeight: $phoneHeight marginRight$marginRight")
    }

    /**
     * Joins the engine room for newChannel as a "watcher", using parentUid as the uid and
     * childMobile as the mobile. Asking again for the current channel does nothing. A successful
     * join comes back through onRoomJoined, which calls onRoomJoinedSuccess.
     */
    fun initChannel(roomId: String, newChannel: String, sigstr: String) {
        if (newChannel == currentChannel) {
            return
        }

        currentChannel = newChannel
        val businessType: String
        val liveBroadcaster: String
        // Both small-lesson class types use "1vn" with liveBroadcaster "1"; every other class type
        // uses "1v1" with an empty value.
        if (classType == ClassType.SMALL_LESSON || classType == ClassType.SMALL_GROUP_LESSON) {
            businessType = "1vn"
            liveBroadcaster = "1"
        } else {
            businessType = "1v1"
            liveBroadcaster = ""
        }
        val provideBU = "kid"

        val channel = ZMMediaChannel()
            .setChannelName(currentChannel)
            .setClassInfo(classInfo)
            .setLessonInfo(lessonInfo)
            .setBU(provideBU)
            .setBusinessType(businessType)
            .setRoomId(roomId)
            .setLessonUid(lessonUid)
            .setUid(parentUid)
            .setMobile(childMobile)
            .setMobileOfParent(parentMobile)
            .setRole("watcher")
            .setLiveBroadcaster(liveBroadcaster)
            .setSignKeyOfTencent(sigstr)
        LogUtils.logDefault("lessonUid: $lessonUid bu:$provideBU classInfo: $classInfo lessonInfo: $lessonInfo")
        val s = "initChannel: currentChannel: $currentChannel lessonInfo:$lessonInfo roomId: $roomId ${Unit}"
        // activity must be attached here; the callback is registered before setUpAndJoinRoom so
        // the join result is received.
        ZMMediaEngine.getInstance().initChannel(activity!!.applicationContext, channel)
            .setCallback(zmMediaCallback)
            .setUpAndJoinRoom()
    }
}
