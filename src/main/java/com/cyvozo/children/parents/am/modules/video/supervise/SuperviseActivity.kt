/*
 * Lets a signed-in parent watch a child's live lesson. The room bean from the intent and the
 * stored user info feed three fragments (top bar, courseware, media) and a socket connection.
 * Socket, EventBus and presenter callbacks then choose the media channel, drive a teacher-shared
 * video player and react to the lesson ending or failing. A single reused dialog carries a numeric
 * dialogType, which decides which later events may dismiss it and what its buttons do. One Handler
 * holds the delayed hide, reconnect and throttle tasks. Every exit goes through goBack, which may
 * first ask for an evaluation and report the watch time.
 */
package com.cyvozo.children.parents.am.modules.video.supervise

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentTransaction

import com.blankj.utilcode.util.NetworkUtils
import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.am.ZmChildParentsApplication
import com.cyvozo.children.parents.am.api.bean.SvMediaBean
import com.cyvozo.children.parents.am.api.bean.SvRoomBean
import com.cyvozo.children.parents.am.api.bean.SvTopBean
import com.cyvozo.children.parents.am.api.bean.TencentSingBean
import com.cyvozo.children.parents.am.api.bean.UserInfo
import com.cyvozo.children.parents.am.api.body.AddMoneyBody
import com.cyvozo.children.parents.am.di.component.SuperviseComponentImpl
import com.cyvozo.children.parents.am.di.factory.SuperviseModule
import com.cyvozo.children.parents.am.event.MsgQuitMonitorEvent
import com.cyvozo.children.parents.am.modules.aiclass.video.AudioVideoPlayer
import com.cyvozo.children.parents.am.util.LogUtils
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonEndEvent
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils
import com.cyvozo.children.parents.am.modules.video.signal.bean.ClassType
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonUsage
import com.cyvozo.children.parents.am.modules.video.signal.bean.tencent.TencentRoomIdEvent
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.voice.VideoFileBean
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIoListener
import com.cyvozo.children.parents.am.modules.video.supervise.ui.SvCoursewareFragment
import com.cyvozo.children.parents.am.modules.video.supervise.ui.SvMediaFragment
import com.cyvozo.children.parents.am.modules.video.supervise.ui.SvTopFragment
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity
import com.cyvozo.children.parents.am.util.ChannelUtils
import com.cyvozo.children.parents.am.util.UserInfoStore
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper
import com.cyvozo.lib_common.base.ui.BaseMvpActivity
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.dialog.CommonDialog
import com.cyvozo.lib_common.util.DensityUtils
import com.cyvozo.lib_common.util.EventBusUtils
import com.cyvozo.lib_common.util.SpUtils
import com.cyvozo.media.ZMMediaEngine
import com.cyvozo.media.base.ZMMediaHelper
import com.cyvozo.track.event.ZMTrackerConfig

import javax.inject.Inject


import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SuperviseActivity : BaseMvpActivity<SuperviseContract.IView, SupervisePresenter>(), SuperviseContract.IView {

    /**
     * Each of these getters calls findViewById on every access; only topLayout is nullable, and
     * the others throw at once if their id is missing from the layout.
     */
    private val topLayout: FrameLayout? get() = findViewById(R.id.topLayout)
    private val superviseLayout: View get() = findViewById<View>(R.id.superviseLayout)!!
    private val videoPlayerLayout: FrameLayout get() = findViewById<FrameLayout>(R.id.videoPlayerLayout)!!
    private val coursewareLayout: FrameLayout get() = findViewById<FrameLayout>(R.id.coursewareLayout)!!
    private val mediaLayout: FrameLayout get() = findViewById<FrameLayout>(R.id.mediaLayout)!!
    private val bottomLayout: FrameLayout get() = findViewById<FrameLayout>(R.id.bottomLayout)!!

    /**
     * Filled by initInjector; initSocketConnection, refreshClassRoom and socketDisconnect all use
     * it, so none of them may run before injection.
     */
    @Inject
    lateinit var mSocketIoManager: SocketIOManager

    var mediaFragment: SvMediaFragment? = null

    var topFragment: SvTopFragment? = null
    private var userInfo: UserInfo? = null

    var mClassBean: SvRoomBean? = null
    var parentMobile: String? = null

    var mClassType: Int = 0

    var mLessonTypeValue: String? = null
    var mLessonUid: String? = null

    var audioVideoPlayer: AudioVideoPlayer? = null
    var courseWareFragment: SvCoursewareFragment? = null

    /**
     * A comma-separated list of channel modes sent to the socket manager; initData may append more
     * tokens, and each append is guarded by a contains check so a token is never added twice.
     */
    var supportMode = "agora,velmeren"
    private var phoneWidth: Int = 0
    private var phoneHeight: Int = 0
    /**
     * Courseware size and left margin in pixels, set by resize() and then passed to the courseware
     * and media fragments when they are created.
     */
    var coursewareWidth: Int = 0
    var coursewareNFMargin: Int = 0
    var coursewareHeight: Int = 0

    /**
     * 孩子手机号
     */
    var childMobile: String = ""

    var dealWithGetStateOnce = false

    /**
     * Pixel width that resize() reserves beside the courseware area; it is subtracted both when
     * sizing the courseware and when centring it.
     */
    private val _137DP = DensityUtils.dp2px(137f)

    private val mHandler = Handler()

    /**
     * Five minutes in milliseconds (300000); goBack offers the evaluation dialog only when the
     * watch time reaches this length.
     */
    private val monitorLength = 5 * 60 * 1000

    /**
     * Kept so that a refresh or a late sign response can replay the last channel choice through
     * setChannel.
     */
    var currentRoomId: String = ""
    var currentChannelName: String = ""
    var tencentSign: String = ""

    /**
     * Hides the top bar and resets the toggle flag, so the next tap shows the bar again instead of
     * hiding an already hidden bar.
     */
    private val delayHideRunnable = Runnable {
        isShowTopBottom = false
        topLayout?.visibility = View.GONE
    }

    override fun initInjector() {
        SuperviseComponentImpl.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .superviseModule(SuperviseModule(this))
                .build()
                .inject(this)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_supervise
    }

    override fun initViews() {
        window.setFormat(PixelFormat.TRANSLUCENT)

        // Computes the courseware and media geometry; initFragments and addMediaFragment later
        // read the fields it sets.
        resize()

        // 课件区域：点击切换顶部布局的显示
        superviseLayout.setOnClickListener {
            isShowTopBottomFragment()
        }

        // 视频区域
        videoPlayerLayout.setOnClickListener {
            isShowTopBottomFragment()
        }

    }

    override fun isSetStatusBar(): Boolean {
        return false
    }

    /**
     * Reads the room bean and user info, then derives the lesson fields, extends supportMode, and
     * only then builds the fragments and opens the socket, because init sends supportMode,
     * mLessonTypeValue and parentName. Without a bean, user info or access token it leaves through
     * back2Pre and registers nothing.
     */
    override fun initData() {
        mClassBean = this.intent.getSerializableExtra("classRoomBean") as SvRoomBean
        LogUtils.logDefault("监课 $mClassBean")
        userInfo = UserInfoStore.loadUserInfo()
        if (mClassBean == null || userInfo == null || TextUtils.isEmpty(userInfo!!.accessToken)) {
            back2Pre()
        } else {
            ZMTrackerConfig.getInstance()
                    .setUserId(userInfo!!.userId.toString())
                    .setRole("watcher")
            mLessonUid = mClassBean!!.lessonUId
            mClassType = mClassBean!!.classType

            // 腾讯视频
            if (mClassType == ClassType.ONE_TO_ONE
                    && !supportMode.contains("tencent1")
                    && !ZMMediaHelper.isX86CPU()) {
                supportMode += ",tencent1"
            }

            //即构直播通道启用判断
            if (!supportMode.contains("zego") && mClassBean!!.newChannel) {
                supportMode += ",zego"
            }

            // Maps the lesson type to the string sent to the socket and courseware: 1 gives
            // test-lesson, 3 gives debug-lesson, and any other value gives regular-lesson.
            if (mClassBean!!.lessonType == 1) {
                mLessonTypeValue = "test-lesson"
            } else if (mClassBean!!.lessonType == 3) {
                mLessonTypeValue = "debug-lesson"
            } else {
                mLessonTypeValue = "regular-lesson"
            }
            parentMobile = userInfo!!.parentMobile
            childMobile = userInfo!!.account
            // Must be set before initSocketConnection, which reads it to build the display name.
            parentName = userInfo!!.parentUserId

            initFragments()
            // 初始化SocketIO连接
            initSocketConnection()

            // 注册网络状态监听
            registerNetReceiver()
        }
    }


    /**
     * 退出监课界面
     */
    fun finishPage() {
        EventBusUtils.post(MsgQuitMonitorEvent())
        back2Pre()
    }

    private var dialogType: Int = 0
    private var isShowTopBottom: Boolean = false

    private var customDialog: CommonDialog? = null

    /**
     * Reuses one non-cancelable dialog and overwrites its texts and listeners on each call, so a
     * newer call replaces whatever was showing. Types 1, 2, 3, 4 and 6 send the positive button to
     * goBack, 7 opens the evaluation page, and 5 only dismisses. The cancel button calls goBack
     * for 5 and finishPage for 7. Both buttons reset dialogType to 0.
     */
    fun showDialog(btnPositiveText: String, btnCancelText: String, contentMsg: String, isHideCancelBt: Boolean, type: Int) {
        // 先处理Activity生命周期的问题。
        if (isFinishing) {
            return
        }

        // 设置不可点击Dialog之外区域取消Dialog。
        if (customDialog == null) {
            val dialog = CommonDialog(this)
            dialog.setCancelable(false)
            customDialog = dialog
        }

        dialogType = type
        customDialog!!.run {
            setHideCancelButton(isHideCancelBt)
            setPositiveBtnText(btnPositiveText)
            setCancelBtnText(btnCancelText)
            setTitle(contentMsg)
            setBtnPositiveListener(View.OnClickListener {
                dialogType = 0
                customDialog?.dismiss()
                // Branches on the captured type argument, not on the dialogType field, so each
                // listener keeps the type it was built with.
                when (type) {
                    1, 2, 3, 4, 6 -> goBack()
                    //评价
                    7 -> {
                        val bundle = Bundle()
                        bundle.putString("linkUrl", mClassBean!!.parentEvaluateUrl)
                        bundle.putString("linkTitle", "课程评价")
                        go2Next(WebPageActivity::class.java,
                                NavigationMode.JUST_FINISH.setExtras(bundle))
                    }
                }
            })

            setBtnCancelListener(View.OnClickListener {
                dialogType = 0
                customDialog?.dismiss()
                if (type == 5) {
                    goBack()
                } else if (type == 7)
                    finishPage()
            })
        }
        customDialog!!.show()
    }

    /**
     * Builds a new listener bound to this activity on every call; initSocketConnection registers
     * it before connecting.
     */
    fun getConnectionListener(): SocketIoListener {
        return SuperviseActivityConnectionListener(this)
    }

    private var isRefresh = false

    /**
     * Tears down the media area and the socket, reconnects after 1 second and replays the last
     * channel. A second call within 60 seconds only shows a toast, because isRefresh is cleared by
     * a task posted for 60000 ms.
     */
    private fun refreshClassRoom() {
        if (isRefresh) {
            toast("您的操作太频繁了，请稍后再试")
            return
        }
        isRefresh = true
        toastLong("正在刷新课堂，请稍候！")
        resetSocketConnection()

        //延迟1s重进房间
        mHandler.postDelayed({
            mSocketIoManager.toConnect()
            setChannel(currentRoomId, currentChannelName, tencentSign)
        }, 1000)

        //防止多次刷新， 刷新间隔控制在1分钟
        mHandler.postDelayed({
            isRefresh = false
        }, 60 * 1000)
    }

    /**
     * Creates the three fragments, wires their callbacks back to goBack, refreshClassRoom and the
     * top-bar toggle, and commits them in one transaction, with state loss allowed.
     */
    private fun initFragments() {
        //顶部导航栏
        topFragment = SvTopFragment.newInstance(SvTopBean(mClassBean!!.startTime,
                mClassBean!!.endTime, mClassBean!!.subjectName))
        topFragment!!.mListener = (object : SvTopFragment.TopClickListener {
            override fun onBackPressed() {
                goBack()
            }

            override fun refreshRoom() {
                refreshClassRoom()
            }

        })

        //课件
        courseWareFragment = SvCoursewareFragment.newInstance(CoursewareBean(userInfo!!.userId.toString(),
                userInfo!!.name, userInfo!!.avatar, userInfo!!.stuGrade, "seller",
                userInfo!!.parentMobile, userInfo!!.account, mClassBean!!.lessonId, mLessonUid, mClassType,
                isSupervise = true,
                zmwbEarlyShow = false,
                mLessonTypeValue = mLessonTypeValue, lessonUsage = LessonUsage.SUPERVISE)
        )
        // Uses the size from resize(), which has to have run already for this to be non-zero.
        courseWareFragment!!.setCoursewareSize(coursewareWidth, coursewareHeight)
        courseWareFragment!!.mListener = (object : SvCoursewareFragment.CoursewareClickListener {
            override fun showTopBottom() {
                isShowTopBottomFragment()
            }
        })
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.topLayout, topFragment!!, "SvTopFragment")
        transaction.replace(R.id.coursewareLayout, courseWareFragment!!, "SvCoursewareFragment")

        addMediaFragment(transaction)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Builds a new media fragment from the user and class data and adds it to the caller's
     * transaction, which commits it. It also passes the courseware layout params and screen size
     * so the video area can be placed beside the courseware. refreshClassRoom calls it again after
     * the old fragment is removed.
     */
    private fun addMediaFragment(transaction: FragmentTransaction) {
        mediaFragment = SvMediaFragment.newInstance(SvMediaBean(
                userInfo!!.name,
                childMobile,
                userInfo!!.parentMobile,
                mLessonUid,
                mClassType,
                mClassBean!!.lessonType,
                mClassBean!!.students,
                mClassBean!!.teacherName))
        mediaFragment?.mListener = (object : SvMediaFragment.MediaClickListener {
            override fun showTopBottom() {
                isShowTopBottomFragment()
            }
        })
        transaction.replace(R.id.mediaLayout, mediaFragment!!, "SvMediaFragment")
        mediaFragment?.setVideoLayoutParams(coursewareLayout.layoutParams as FrameLayout.LayoutParams)
        mediaFragment?.setScreenSize(phoneWidth, phoneHeight, coursewareNFMargin)

    }

    /**
     * Uses dialog type 5, which hideDialog dismisses when the user comes back.
     */
    fun showUserLeaveRoom(strUser: String) {
        showDialog("继续监课", "暂不监课", strUser + "已经退出课堂,请先退出监课", false, 5)
    }

    /**
     * Closes the dialog only when it is the type 5 "user left" dialog; network and lesson-end
     * dialogs stay open.
     */
    fun hideDialog(role: String) {
        if (customDialog != null && customDialog!!.isShowing) {
            if (dialogType == 5) {
                customDialog?.dismiss()
                toast(role + "已进入教室")
            }
        }
    }

    /**
     * Reports the watch time in whole seconds, so for example 360000 ms is sent as 360.
     */
    private fun addRainbowCoins(intervalTime: Long) {
        mPresenter.postAddMoney(
                AddMoneyBody(
                        "parentMonitor",
                        intervalTime / 1000, mClassBean!!.lessonId.toString(),
                        mClassType.toString(), mClassBean!!.lessonType.toString())
        )
    }

    /**
     * The interval runs from the start time kept in SpUtils to now. If the parent has not
     * evaluated yet and at least 300000 ms passed (a 6-minute watch gives 360000), it shows the
     * type 7 evaluation dialog and reports the time. Otherwise it leaves directly.
     */
    fun goBack() {
        val startMonitorTime = SpUtils.getInstance().getLong("startMonitorTime")
        val intervalTime = System.currentTimeMillis() - startMonitorTime
        // 上报孩子监课时长
        if (!mClassBean!!.isParentEvaluated && intervalTime >= monitorLength) {
            val monitorDesc = getString(R.string.monitor_desc)
            showDialog("去评价", "暂不评价", monitorDesc, false, 7)
            addRainbowCoins(intervalTime)
        } else {
            finishPage()
        }
    }

    /**
     * Closes the socket and ends the media engine lifecycle; both refresh and onDestroy use it.
     */
    fun socketDisconnect() {
        mSocketIoManager.closeSocket()
        ZMMediaEngine.getInstance().onLifecycleDestroy()
    }

    /**
     * Back goes through goBack so the evaluation check runs; other keys return false without
     * calling super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack()
            return true
        }
        return false
    }

    ///////////////////////////////////////////  网络状态监听   Start  /////////////////////////////////////
    private var receiver: NetStateReceiver? = null

    /**
     * Only called at the end of a successful initData, so receiver stays null when initialisation
     * bails out; onDestroy relies on that.
     */
    private fun registerNetReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        receiver = NetStateReceiver()
        registerReceiver(receiver, intentFilter)
    }

    /**
     * On every connectivity broadcast: Wi-Fi closes a showing type 1 or 6 dialog, no or unknown
     * network shows the single-button type 1 dialog, and any other network shows the type 6
     * warning. Each repeated broadcast calls showDialog again.
     */
    inner class NetStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                val netWorkState = NetworkUtils.getNetworkType()
                LogUtils.logDefault("NetStateReceiver $netWorkState")
                if (netWorkState === NetworkUtils.NetworkType.NETWORK_WIFI) {
                    if (customDialog != null && customDialog!!.isShowing &&
                            (dialogType == 1 || dialogType == 6)) {
                        customDialog!!.dismiss()
                    }
                } else if (netWorkState === NetworkUtils.NetworkType.NETWORK_UNKNOWN || netWorkState === NetworkUtils.NetworkType.NETWORK_NO) {
                    showDialog("好的", "", "当前网络状态为无网络\n请连接网络后重试", true, 1)
                } else {
                    showDialog("暂不监课", "继续监课", "正在使用非WIFI网络", false, 6)
                }
            }

        }
    }

    /**
     * 初始化SocketIO连接
     */
    private fun initSocketConnection() {
        // The listener has to be set before init and toConnect so the connection's callbacks reach
        // this activity.
        mSocketIoManager.setSocketIoListener(getConnectionListener())

        // Device description made of the app version, screen size in inches and resolution, sent
        // with init.
        val deviceInfo = ("Android_kp:" + AppUtils.getVersionName(this@SuperviseActivity)
                + "; " + "screen:" + ScreenUtils.getScreenSize(this@SuperviseActivity)
                + "英寸;" + "pixel:" + ScreenUtils.getResolution(this@SuperviseActivity)
                + "")

        val version = "Android_kp:" + AppUtils.getVersionName(this@SuperviseActivity)

        val userInfo = UserInfoStore.loadUserInfo()

        // Falls back to a default parent label when parentName is empty.
        val displayName = if (TextUtils.isEmpty(parentName)) "家长" else parentName


        mSocketIoManager.init(displayName, parentMobile,
                "男",
                userInfo.accessToken,
                mLessonUid,
                mLessonTypeValue,
                "seller",
                "-1", "-1",
                version,
                supportMode,
                mClassBean!!.duration, mClassType,
                "",
                ChannelUtils.getChannel(this), false, deviceInfo,
                childMobile,
                userInfo.userId)

        mSocketIoManager.toConnect()
    }

    /**
     * Fits a 16:9 courseware area into the screen minus the reserved width and 60dp of height,
     * then centres it horizontally. For example, on a 2340x1080 screen at density 3 (411px
     * reserved, 180px for 60dp) the space is 1929x900. Its ratio 2.14 is at least 1.78, so height
     * 900 and width 1600, and the margin is (2340-1600-411)/2 = 164.
     */
    private fun resize() {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        phoneWidth = metrics.widthPixels
        phoneHeight = metrics.heightPixels
        LogUtils.logDefault("手机 phoneWidth = $phoneWidth , phoneHeight = $phoneHeight")

        val width = phoneWidth - _137DP
        val height = phoneHeight - DensityUtils.dp2px(60f)
        // When the space is wider than 16:9, height is the limit; otherwise width is, and height
        // follows from it.
        if (width * 1.0f / height >= 16 / 9f) {
            coursewareHeight = height
            coursewareWidth = (16 * coursewareHeight / 9f).toInt()
        } else {
            coursewareWidth = width
            coursewareHeight = (9 * coursewareWidth / 16f).toInt()
        }

        // 课件居中的左边距
        coursewareNFMargin = (phoneWidth - coursewareWidth - _137DP) / 2

        LogUtils.logDefault("横屏模式 课件 Width = $coursewareWidth , Height = $coursewareHeight , coursewareNFMargin = $coursewareNFMargin")

        // 设置课件区域的宽高和左边距
        val coursewareLayoutParams = coursewareLayout.layoutParams as FrameLayout.LayoutParams
        coursewareLayoutParams.width = coursewareWidth
        coursewareLayoutParams.height = coursewareHeight
        coursewareLayoutParams.setMargins(coursewareNFMargin, 0, 0, 0)
        coursewareLayout.layoutParams = coursewareLayoutParams

        //将mediaLayout layout_marginRight设为coursewareLayout的marginLeft
        val mediaLayoutParams = mediaLayout.layoutParams as FrameLayout.LayoutParams
        // Mirrors the courseware margin on the media area's right side so both sit centred in the
        // screen together.
        mediaLayoutParams.setMargins(0, 0, coursewareNFMargin, 0)
        mediaLayout.layoutParams = mediaLayoutParams

        val bottomLayoutParams = bottomLayout.layoutParams as FrameLayout.LayoutParams
        bottomLayoutParams.width = coursewareWidth
        // The bottom area fills the height the courseware leaves, 180px in the example above.
        bottomLayoutParams.height = phoneHeight - coursewareHeight
        bottomLayoutParams.setMargins(coursewareNFMargin, 0, 0, 0)
        bottomLayout.layoutParams = bottomLayoutParams

    }

    /**
     * Flips the stored flag and applies it; the courseware, video and media areas all call this,
     * so they share one toggle.
     */
    private fun isShowTopBottomFragment() {
        isShowTopBottom = !isShowTopBottom
        showTopBottomFragment(isShowTopBottom)
    }

    /**
     * Any pending auto-hide is cancelled first, so repeated taps restart the 6-second timer
     * instead of stacking hides.
     */
    private fun showTopBottomFragment(isShow: Boolean) {
        mHandler.removeCallbacks(delayHideRunnable)
        if (isShow) {
            // 显示后6秒自动隐藏
            mHandler.postDelayed(delayHideRunnable, 6000)
        }
        topLayout?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    //课件获取失败  重试获取或退出
    override fun onGetZmlLessonFail() {
        toast("获取课件失败，请退出重试！")
    }

    override fun onGetTencentSignFail() {
        toast("腾讯通道进入失败，请退出重进")
    }

    //重新设置视频通道
    override fun onGetTencentSignSuccess(data: TencentSingBean) {
        if (!TextUtils.isEmpty(data.tencentSing)) {
            if (currentChannelName == "tencent1") {
                tencentSign = data.tencentSing
                setChannel(currentRoomId, currentChannelName, tencentSign)
            }
        }
    }

    //课件数据初始化
    override fun onGetZmlLessonSuccess(bean: ZmlBean) {
        courseWareFragment?.emptyLocalGame(bean)
    }

    /**
     * Sticky, so a room id posted before this subscriber is registered is still delivered; it is
     * removed right away so it is not delivered again. A room id of 0 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onTencentRoomCreate(event: TencentRoomIdEvent) {
        EventBusUtils.removeStickyEvent(event)
        LogUtils.logDefault("onTencentVideoRoomId event=$event")
        if (event.roomId == 0) {
            return
        }
        currentRoomId = event.roomId.toString()
        currentChannelName = "tencent1"

        // Uses a cached sign when one exists; otherwise it asks the presenter, and
        // onGetTencentSignSuccess finishes the setChannel call.
        if (!TextUtils.isEmpty(tencentSign)) {
            setChannel(currentRoomId, currentChannelName, tencentSign)
        } else {
            val userInfo = UserInfoStore.loadUserInfo()
            mPresenter.getTencentSign(userInfo.parentMobile)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLessonStatusAddEvent(event: LessonStatusEvent) {
        LogUtils.logDefault("onLessonStatusAddEvent $event")
        // Status 2 means entry failed: the message is tracked and the page closes without the
        // evaluation check.
        if (event.status == 2) {
            toast("进入监课失败")
            FullLinkHelper.trackPlainEvent("supervise error&msg&" + event.message)
            finishPage()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLessonEnd(event: LessonEndEvent) {
        // Type 4 with no cancel button; its positive button leads to goBack.
        showDialog("退出课堂", "", "课程已结束", true, 4)
    }

    //子Fragment设置视频通道
    fun setChannel(roomId: String, channel: String, tencentSign: String) {
        mediaFragment?.initChannel(roomId, channel, tencentSign)
    }

    /////////////////////////////////////////////  视频播放  ///////////////////////////////////////////////////////

    private fun addVideoPlayerFragment(url: String) {
        LogUtils.logDefault("addVideoPlayerFragment $url")
        videoPlayerLayout.visibility = View.VISIBLE
        val transaction = supportFragmentManager.beginTransaction()
        audioVideoPlayer = AudioVideoPlayer.newInstance(url)
        transaction.replace(R.id.videoPlayerLayout, audioVideoPlayer!!, AudioVideoPlayer.fragmentTag())
        transaction.commitAllowingStateLoss()
    }

    /**
     * The last built video URL; play reuses it and only rebuilds it when empty.
     */
    private var videoUrl: String = ""
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoFileBeanEvent(event: VideoFileBean) {

        LogUtils.logDefault("onVideoFileBeanEvent $event")
        when (event.type) {
            "upload" -> {
                LogUtils.logDefault("onVideoFileBeanEvent upload")
                toast("老师上传了一个视频")
                if (!TextUtils.isEmpty(mLessonUid)) {
                    if (!TextUtils.isEmpty(event.fileName)) {
                        videoUrl = "https://video-files.example/" + "$mLessonUid/${event.fileName}?t=${System.currentTimeMillis()}"
                    } else if (!TextUtils.isEmpty(event.fullUrl)) {
                        videoUrl = event.fullUrl!!
                    }
                }
                removeVideoFragment()

            }
            "play" -> {
                LogUtils.logDefault("onVideoFileBeanEvent play")
                // A URL is built here only when no upload stored one; play then creates a player
                // if none exists, or resumes the existing one.
                if (TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(mLessonUid)) {
                    if (!TextUtils.isEmpty(event.url)) {
                        videoUrl = "https://video-files.example/" + "$mLessonUid/${event.url}?t=${System.currentTimeMillis()}"
                    } else if (!TextUtils.isEmpty(event.fullUrl)) {
                        videoUrl = event.fullUrl!!
                    }
                }

                LogUtils.logDefault("onVideoFileBeanEvent videoUrl=$videoUrl")
                if (audioVideoPlayer == null) {
                    if (!TextUtils.isEmpty(videoUrl)) {
                        addVideoPlayerFragment(videoUrl)
                    }
                } else {
                    audioVideoPlayer?.play()
                }
            }

            "close" -> {
                LogUtils.logDefault("onVideoFileBeanEvent close")
                removeVideoFragment()
            }

            "pause" -> {
                LogUtils.logDefault("onVideoFileBeanEvent pause")
                audioVideoPlayer?.pause()
            }

            "dragtime" -> {
                LogUtils.logDefault("onVideoFileBeanEvent dragtime")
                val dragTime = event.dragtime
                if (dragTime != null && dragTime.isNotEmpty()) {
                    if (dragTime.indexOf(".") == -1) {
                        audioVideoPlayer?.let {
                            val time = dragTime.substring(0, dragTime.length)
                            it.seekTo(time.toInt() * 1000)
                        }
                    } else {
                        audioVideoPlayer?.let {
                            val time = dragTime.substring(0, dragTime.indexOf("."))
                            it.seekTo(time.toInt() * 1000)
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the area, removes the fragment if it is attached, releases the player and clears the
     * field, so a later play builds a new player.
     */
    private fun removeVideoFragment() {
        LogUtils.logDefault("removeVideoFragment")
        videoPlayerLayout.visibility = View.GONE
        if (audioVideoPlayer != null) {
            if (audioVideoPlayer!!.isAdded) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(audioVideoPlayer!!)
                transaction.commitAllowingStateLoss()
            }
            audioVideoPlayer?.release()
            audioVideoPlayer = null
        }
    }

    //////////////////////////////////////    用户端状态改变  SOCKET     ///////////////////////////////////////
    /**
     * 重置媒体区域并断开连接
     */
    private fun resetSocketConnection() {
        removeMediaFragment()
        removeVideoFragment()
        val transaction = supportFragmentManager.beginTransaction()
        addMediaFragment(transaction)
        transaction.commitAllowingStateLoss()
        socketDisconnect()
    }

    private var parentName = ""

    private fun removeMediaFragment() {
        if (mediaFragment != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(mediaFragment!!)
            // commitNow runs the removal immediately rather than queueing it behind the next
            // transaction.
            transaction.commitNowAllowingStateLoss()
            mediaFragment = null
        }
    }

    /**
     * Unregisters only if registration happened, closes any showing dialog and the socket, and
     * clears every Handler task so no delayed hide, reconnect or throttle reset runs after
     * destruction.
     */
    override fun onDestroy() {
        // 未完成初始化时没有注册过监听
        receiver?.let { unregisterReceiver(it) }
        if (customDialog != null && customDialog!!.isShowing) {
            customDialog!!.dismiss()
        }
        socketDisconnect()
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        /**
         * Puts the bean under the same key that initData reads it from.
         */
        fun openSuperviseActivity(context: Context, bean: SvRoomBean) {
            val superviseIntent = Intent(context, SuperviseActivity::class.java)
            superviseIntent.putExtra("classRoomBean", bean)
            context.startActivity(superviseIntent)
        }
    }
}
