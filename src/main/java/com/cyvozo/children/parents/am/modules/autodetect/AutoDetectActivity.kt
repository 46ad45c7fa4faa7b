/*
 * Runs the self-check lesson screen. It reads a CreateLessonAdBean from the launching intent, fits
 * a 16:9 content area beside a fixed media column, and adds the top, content, media, bottom and
 * hidden chat fragments. It then requests courseware, starts server selection and opens a socket.
 * NormalDetectFragment reports each detection stage, and the stage is stored in currentStepStatus.
 * That value drives the guide arrow, the bottom fragment and the back key, and decides whether
 * leaving must first wait for the fruit result. On every exit path, back2Pre is called, and
 * finishPage or onAdFruitReceived posts an AdResult on the event bus first.
 */
package com.cyvozo.children.parents.am.modules.autodetect

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.am.ZmChildParentsApplication
import com.cyvozo.children.parents.am.api.bean.AdFruitBean
import com.cyvozo.children.parents.am.api.bean.AdResult
import com.cyvozo.children.parents.am.api.bean.AdResultBody
import com.cyvozo.children.parents.am.api.bean.CreateLessonAdBean
import com.cyvozo.children.parents.am.di.component.AutoDetectActivityComponent
import com.cyvozo.children.parents.am.modules.autodetect.fragment.AdBottomFragment
import com.cyvozo.children.parents.am.modules.autodetect.fragment.AdChatFragment
import com.cyvozo.children.parents.am.modules.autodetect.fragment.AdMediaFragment
import com.cyvozo.children.parents.am.modules.autodetect.fragment.AdTopFragment
import com.cyvozo.children.parents.am.modules.autodetect.fragment.NormalDetectFragment
import com.cyvozo.children.parents.am.modules.autodetect.log.JsonUtils
import com.cyvozo.children.parents.am.modules.autodetect.onlinehelp.OnlineHelpFragment
import com.cyvozo.children.parents.am.modules.autodetect.socket.SocketManager
import com.cyvozo.children.parents.modules.autodetect.connect.ConnectBean
import com.cyvozo.children.parents.am.modules.autodetect.listeners.ConnectErrorEvent
import com.cyvozo.children.parents.am.modules.autodetect.listeners.UserKickedEvent
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassMediaBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.ServerChoose
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils
import com.cyvozo.children.parents.am.modules.video.signal.bean.ClassType
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonUsage
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils
import com.cyvozo.children.parents.am.util.ChannelUtils
import com.cyvozo.children.parents.am.util.MediaPlayerManager
import com.cyvozo.children.parents.am.util.SvgaLoader
import com.cyvozo.children.parents.am.util.UserInfoStore
import com.cyvozo.children.parents.am.util.ViewUtils2
import com.cyvozo.lib_common.base.ui.BaseMvpActivity
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.DensityUtils
import com.cyvozo.lib_common.util.EventBusUtils
import com.cyvozo.lib_common.util.NetworkUtils2
import com.cyvozo.lib_common.util.SpUtils
import com.cyvozo.lib_common.dialog.CommonDialog
import com.cyvozo.media.ZMMediaEngine
import android.view.ViewGroup
import com.opensource.svgaplayer.SVGAImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//《智能系统自检课程》
class AutoDetectActivity : BaseMvpActivity<AutoDetectContract.IView, AutoDetectPresenter>(), AutoDetectContract.IView {

    private var phoneWidth: Int = 0
    private var phoneHeight: Int = 0
    private var topFragment: AdTopFragment? = null
    private var normalFragment: NormalDetectFragment? = null
    private var mediaFragment: AdMediaFragment? = null
    private var bottomFragment: AdBottomFragment? = null
    private var chatFragment: AdChatFragment? = null
    var commonDialog: CommonDialog? = null
    private var userKickedDialog: CommonDialog? = null
    private var noNetworkDialog: CommonDialog? = null
    private var contentWidth: Int = 0
    private var contentHeight: Int = 0
    private var contentHorizontalMargin: Int = 0
    /**
     * Guards connectSocket so only the first call connects. connectSocket clears it, and
     * closeSocket sets it back to true.
     */
    private var isNeedSocketConnect = true
    /**
     * Pixel margins that showArraySVGA uses to place the arrow, either at the camera or at the
     * online help entry.
     */
    val arrowMRCamera = DensityUtils.dp2px(46f)//箭头距离右边距
    val arrowMROnlineHelp = DensityUtils.dp2px(140f)//箭头距离右边距
    val arrowMTCamera = DensityUtils.dp2px(77f)//箭头距离顶部边距
    /**
     * Last stage passed to doWithDetectStatus, starting at 1. Step 5 makes back finish the page
     * and wait for the fruit result. Step 6 makes back open the not-passed dialog and keeps the
     * arrow for 8000 ms instead of 4000 ms.
     */
    var currentStepStatus = 1

    /**
     * Loaded once when the activity object is built. It fills the ConnectBean, the CoursewareBean
     * and the ClassMediaBean.
     */
    val userInfo = UserInfoStore.loadUserInfo()
    /**
     * Empty until initData copies the ids from the intent bean, which happens before initFragments
     * captures them.
     */
    private var mLessonId: String = ""
    private var mLessonUid: String = ""
    val mClassType: Int = ClassType.AD_LESSON
    var mLessonTypeValue: String = "autodetect-lesson" //课堂类型
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. It
     * carries only the arrow timeout, and showArraySVGA and onDestroy clear it.
     */
    val mHandler: Handler = Handler()


    override fun attachLayoutRes(): Int {
        return R.layout.activity_auto_detect
    }

    /**
     * Each access calls findViewById again, so these getters return views only once the layout is
     * in place.
     */
    private val chatMessage: View get() = findViewById(R.id.chatMessage)
    private val contentLayout: ViewGroup get() = findViewById(R.id.contentLayout)
    private val mediaLayout: ViewGroup get() = findViewById(R.id.mediaLayout)
    private val chatLayout: View get() = findViewById(R.id.chatLayout)
    private val onlineHelpLayout: View get() = findViewById(R.id.onlineHelpLayout)
    private val arrowSVGAImg: SVGAImageView get() = findViewById(R.id.arrowSVGAImg)
    private val techSupportLayout: View get() = findViewById(R.id.techSupportLayout)

    companion object {
        // The bean goes under the "autoDetectBean" key, and initData reads it back with
        // getSerializableExtra under the same key, so the two keys must match.
        fun start(context: Context, bean: CreateLessonAdBean) {
            val intent = Intent(context, AutoDetectActivity::class.java)
            intent.putExtra("autoDetectBean", bean)
            context.startActivity(intent)
        }
    }


    private fun initLocalServer() {
        ServerChoose.start(this)
    }

    override fun initInjector() {
        AutoDetectActivityComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent()).build().inject(this)
    }

    override fun initListener() {
        // Tapping the chat entry flips the chat panel between shown and hidden.
        chatMessage.setOnClickListener { showHideMessageLayout() }

    }

    /**
     * 带socket相关回调
     */
    private fun initSocketListener() {
        // These observers are registered on every connectSocket call, before its guard. On a kick,
        // the socket is closed first, which also re-arms isNeedSocketConnect. The media engine is
        // then torn down and the exit dialog is shown.
        UserKickedEvent.instance.observe {
            //账号踢出
            closeSocket()
            ZMMediaEngine.getInstance().onLifecycleDestroy()
            showOnUserKickedDialog()
        }

        // Connection errors split on network state. With no network, the no-network dialog is
        // shown. Otherwise a LessonStatusEvent carrying the error's cause is posted.
        ConnectErrorEvent.instance.observe { throwable: Throwable? ->
            if (!NetworkUtils2.isNetworkConnected(this)) {
                //网络断开
                showNoNetworkDialog()
            } else {
                //其他
                EventBusUtils.post(LessonStatusEvent("socket connnect error ${throwable?.cause}"))
            }
        }
    }

    /**
     * The dialog is built lazily and reused, and its positive button dismisses it and leaves the
     * page. Showing is skipped while the activity is finishing or the dialog is already up, so
     * repeated errors do not stack dialogs.
     */
    private fun showNoNetworkDialog() {
        if (noNetworkDialog == null) {
            val dialog = CommonDialog(this, "当前无网络连接", "请检查网络状况", "退出教室", "知道了")
            dialog.setCancelable(false)
            dialog.setBtnPositiveListener {
                dialog.dismiss()
                back2Pre()
            }
            noNetworkDialog = dialog
        }
        if (!isFinishing && noNetworkDialog != null && !noNetworkDialog!!.isShowing) {
            noNetworkDialog!!.show()
        }
    }

    /**
     * Uses the same lazy build-once, show-once pattern as the no-network dialog, with a single
     * positive button that leaves the page.
     */
    private fun showOnUserKickedDialog() {
        if (userKickedDialog == null) {
            val dialog = CommonDialog(this, "您的账号已在其他地方登录！", "", "退出", "")
            dialog.setCancelable(false)
            dialog.setBtnPositiveListener {
                dialog.dismiss()
                back2Pre()
            }
            userKickedDialog = dialog
        }

        if (!isFinishing && userKickedDialog != null && !userKickedDialog!!.isShowing) {
            userKickedDialog!!.show()
        }
    }

    private fun connectSocket(socketUrl: String) {
        initSocketListener()
        // The flag is cleared before the token check. With an empty token nothing connects, and
        // later calls still return here until closeSocket resets the flag.
        if (!isNeedSocketConnect) return
        isNeedSocketConnect = false
        val latestUserInfo = UserInfoStore.loadUserInfo()
        val token = latestUserInfo.accessToken
        if (!token.isNullOrEmpty()) {
            val engine: ZMMediaEngine = ZMMediaEngine.getInstance()
            // The device check decides the initial mute state: false gives "mute" and true gives
            // "unmute".
            val audioStatus = if (engine.checkDevice(this)) "unmute" else "mute"
            val channel = ChannelUtils.getChannel(this)
            val clientVersion = "Android_kp:" + AppUtils.getVersionName(this)
            // Produces a string of the form "Android_kp:<version>;
            // screen:<size>英寸;pixel:<resolution>".
            val deviceInfo = clientVersion + "; screen:" + ScreenUtils.getScreenSize(this) + "英寸;pixel:" + ScreenUtils.getResolution(this)

            //一些固定的值
            val gender = "男"
            val connectBean = ConnectBean()
            connectBean.name = userInfo.name
            connectBean.mobile = userInfo.account
            connectBean.gender = gender
            connectBean.token = userInfo.accessToken
            connectBean.lessonUid = mLessonUid
            connectBean.lessonType = mLessonTypeValue

            connectBean.role = "student"
            connectBean.lastIndex = "-1"
            connectBean.messageIndex = "-1"
            connectBean.clientVersion = clientVersion
            connectBean.channel = "agora"
            // 1,200,000 ms is 20 × 60 × 1000, which is twenty minutes.
            connectBean.duration = 1200000//20mins
            connectBean.classType = mClassType
            connectBean.muteType = audioStatus
            connectBean.umengChannel = channel
            connectBean.canScreenShot = true
            connectBean.deviceInfo = deviceInfo
            connectBean.watchMobile = ""
            connectBean.recordId = ""
            connectBean.userId = userInfo.userId
            connectBean.modeType = ""
            connectBean.connUrl = socketUrl
            connectBean.ailesson = true
            SocketManager.instance
                    .connect(connectBean) {
                        EventBusUtils.post(LessonStatusEvent("socket connect error: $socketUrl"))//socket 链接失败做下异常处理
                    }
        }
    }

    override fun initData() {
        // The cast is non-nullable, so a missing extra throws here. The ids must be set before
        // initFragments, because the fragments capture mLessonId and mLessonUid when they are
        // created.
        val bean = intent.getSerializableExtra("autoDetectBean") as CreateLessonAdBean
        mLessonId = bean.lessonId.toString()
        mLessonUid = bean.lessonUid

        // resize sizes contentLayout and mediaLayout before the fragments are attached to them.
        resize()
        initFragments()
        mPresenter.getAdCourseWare()
        initLocalServer()
        // The not-null assertion throws if the intent bean has no socketUrl.
        connectSocket(bean.socketUrl!!)
        cn.jzvd.JZAudioManager.init(application)
        SpUtils.getInstance().put("autodetect", 1)
    }

    override fun isUseEventBus(): Boolean {
        return true
    }

    override fun isSetStatusBar(): Boolean {
        return false
    }

    override fun permissionNotGranted() {
        toastLong(resources.getString(R.string.ad_no_permission))
        finishPage()
    }

    /**
     * Socket, server list, local dialogs, pending arrow timeout, media playback and any visible
     * dialog are all released before super.onDestroy.
     */
    override fun onDestroy() {
        SocketManager.instance.onDestroy()

        //服务器列表释放
        ServerChoose.release()
        //释放local 链接
        LocalDialogManager.getInstance().onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        MediaPlayerManager.getInstance().stop()
        if (commonDialog != null && commonDialog!!.isShowing)
            commonDialog!!.dismiss()
        if (userKickedDialog != null && userKickedDialog!!.isShowing)
            userKickedDialog!!.dismiss()
        if (noNetworkDialog != null && noNetworkDialog!!.isShowing)
            noNetworkDialog!!.dismiss()
        super.onDestroy()
    }


    override fun onEmptyLocalGame(bean: ZmlBean) {
        normalFragment?.emptyLocalGame(bean)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is always consumed and routed to backAction, so the system never closes the
        // page directly.
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                backAction()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun backAction() {
        // At step 5 the page is finished, which goes through the fruit check. At step 6 the
        // not-passed dialog offers exit or help. Any other step shows the not-finished dialog,
        // which only dismisses.
        when (currentStepStatus) {
            5 -> {
                finishPage()
            }
            6 -> {
                //弹化不通过，仍要退出
                doWithCommonDialog(2)
            }
            else -> {
                doWithCommonDialog(0)
            }
        }
    }

    /**
     * Runs on the main thread. Only events with status 2 leave the page, after a toast of the
     * event message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLessonStatusAddEvent(event: LessonStatusEvent) {
        //获取订阅消息
        JsonUtils.log("onLessonStatusAddEvent $event")
        if (event.status == 2) {
            toast(event.message)
            back2Pre()
        }
    }

    override fun onLocalGameDownLoad(maniFest: ManiFest, zmlBean: ZmlBean) {
        normalFragment?.onLocalGameInfoGet(maniFest, zmlBean)
    }

    override fun onStart() {
        super.onStart()
        // Permission is requested on every start. A denial reaches permissionNotGranted, which
        // toasts and calls finishPage.
        mPresenter.requestPermission(this)
    }

    /**
     * The tag must match the one doWithOnlineHelp looks up, so the fragment is added only once.
     * commitAllowingStateLoss keeps the commit from throwing if state has already been saved.
     */
    private fun addOnlineHelpFragment(): OnlineHelpFragment {
        val fragment = OnlineHelpFragment.newInstance(mLessonUid)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.onlineHelpLayout, fragment, "onlineHelpFragment")
        fragmentTransaction.commitAllowingStateLoss()
        return fragment
    }

    private fun initFragments() {
        topFragment = AdTopFragment.newInstance()
        // The question button opens online help, the countdown ending shows the timeout dialog,
        // and the top back button logs "self_quit" before taking the same path as the back key.
        topFragment!!.mListener = (object : AdTopFragment.TopClickListener {
            override fun onQuestionClick() {
                doWithOnlineHelp()
            }

            override fun onCountDownFinish() {
                doWithCommonDialog(1)
            }

            override fun onBackPressed() {
                AnalyticsUtils.trackLessonEvent(this@AutoDetectActivity, "self_quit")
                backAction()

            }

        })

        // Built from userInfo and the lesson ids set in initData, so it must be created after
        // those are assigned.
        val cwareBean = CoursewareBean(
                userInfo.userId.toString(),
                userInfo.name,
                userInfo.avatar,
                userInfo.stuGrade,
                "student",
                userInfo.account,
                "",
                mLessonId,
                mLessonUid,
                mClassType,
                true,
                false,
                mLessonTypeValue,
                LessonUsage.AD_LESSON)
        normalFragment = NormalDetectFragment.newInstance(cwareBean)
        normalFragment!!.mListener = (object : NormalDetectFragment.DetectStatusListener {
            override fun onFinish(isOldLesson: Boolean) {
                backAction()
            }

            override fun onStageChanged(stage: Int) {
                doWithDetectStatus(stage)
            }

            override fun onAdResultReady(adResultBody: AdResultBody) {
                // The result body is stamped with the lesson uid and socketState 1 before the
                // presenter saves it.
                adResultBody.lessonUid = mLessonUid
                adResultBody.socketState = 1
                mPresenter.saveAdResult(adResultBody)
            }

            override fun onCoursewareLoadFailed() {
                // Each courseware load failure triggers another getAdCourseWare request.
                mPresenter.getAdCourseWare()
            }
        })

        mediaFragment = AdMediaFragment.newInstance(ClassMediaBean(0, userInfo.name, userInfo.account, mLessonUid, mClassType, mClassType, null, false, ""))
        bottomFragment = AdBottomFragment.newInstance()
        chatFragment = AdChatFragment.newInstance(mLessonUid, mLessonId).apply {
            // The panel toggles only when the requested state differs from the current one, so
            // repeated requests add no extra transactions.
            showHideAction = { isShow ->
                if (isShow && !isMessageFragmentShow()) {
                    openCloseChatMessageLayout(isShow)//开启聊天界面
                } else if (!isShow && isMessageFragmentShow()) {
                    openCloseChatMessageLayout(isShow)//关闭聊天界面
                }
            }
        }
        // All five fragments go into one transaction with chat hidden. A plain commit is used
        // because this runs from initData while the activity is starting.
        val ft = supportFragmentManager.beginTransaction()
        ft.add(R.id.bottomLayout, bottomFragment!!, "bottomFragment")
        ft.add(R.id.topLayout, topFragment!!, "topFragment")
        ft.add(R.id.contentLayout, normalFragment!!, "normalFragment")
        ft.add(R.id.mediaLayout, mediaFragment!!, "mediaFragment")
        ft.add(R.id.chatLayout, chatFragment!!, "chatFragment")
        ft.hide(chatFragment!!)
        ft.commit()
    }

    private fun showHideMessageLayout() {
        if (chatFragment != null) {
            openCloseChatMessageLayout(!chatFragment!!.isMessageFragmentShow())
        }
    }

    /**
     * chatLayout is made visible on every call, even when hiding. The hide relies on the fragment
     * transaction and its slide-out animation, and exitSendMsg runs before the fragment is hidden.
     */
    private fun openCloseChatMessageLayout(show: Boolean) {
        ViewUtils2.setVisible(chatLayout)
        val chat = chatFragment
        if (chat != null) {
            val ft = supportFragmentManager.beginTransaction()
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right)
            if (show) {
                ft.show(chat)
                AnalyticsUtils.trackLessonEvent(this, "self_chat")
            } else {
                chat.exitSendMsg()
                ft.hide(chat)
            }
            ft.commitAllowingStateLoss()
        }
    }

    /**
     * Fits a 16:9 area into the space left after a 140dp media column, a 55dp top band and 32dp
     * more at the bottom. Example on 2340×1080 px at density 3: leftWidth = 2340 − 420 = 1920 and
     * leftHeight = 1080 − 165 − 96 = 819. The ratio 2.34 is at least 1.78, so the height limits:
     * contentHeight = 819 and contentWidth = 1456. The margin is (2340 − 1456 − 420) / 2 = 232.
     */
    private fun resize() {
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        phoneWidth = dm.widthPixels
        phoneHeight = dm.heightPixels
        JsonUtils.log("全屏phoneWidth = $phoneWidth,phoneHeight = $phoneHeight")
        val width = DensityUtils.dp2px(140f)//音视频内容宽度
        val height = DensityUtils.dp2px(55f)
        val leftWidth = phoneWidth - width
        val leftHeight = phoneHeight - height - DensityUtils.dp2px(32f)
        JsonUtils.log("全屏leftWidth = $leftWidth,leftHeight = $leftHeight,mediaWidth = $width")

        val leftRatio = leftWidth * 1.0f / leftHeight
        // A ratio at or above 16:9 means height is the limit and width follows from it. Otherwise
        // width limits and height becomes 9/16 of it.
        if (leftRatio >= 16f / 9) {
            contentHeight = leftHeight
            contentWidth = (16.0f * contentHeight / 9).toInt()
        } else {
            contentWidth = leftWidth
            contentHeight = (9.0f * contentWidth / 16).toInt()
        }
        // Half of the spare width goes left of the content and half right of the media, so the
        // content-and-media pair sits centred below the top band.
        contentHorizontalMargin = (phoneWidth - contentWidth - width) / 2
        JsonUtils.log("全屏contentWidth = $contentWidth,contentHeight = $contentHeight  contentHorizontalMargin = $contentHorizontalMargin")

        val contentParam = contentLayout.layoutParams as FrameLayout.LayoutParams
        contentParam.width = contentWidth
        contentParam.height = contentHeight
        contentParam.setMargins(contentHorizontalMargin, height, 0, 0)
        contentLayout.layoutParams = contentParam
        val mediaParams = mediaLayout.layoutParams as FrameLayout.LayoutParams
        mediaParams.setMargins(0, height, contentHorizontalMargin, 0)
        mediaLayout.layoutParams = mediaParams
    }

    /**
     * param: index 箭头指向哪个内容
     */
    private fun showArraySVGA(index: Int) {
        // Clears any pending timeout first, so an earlier timer cannot cut the new arrow short.
        mHandler.removeCallbacksAndMessages(null)
        arrowSVGAImg.visibility = View.VISIBLE
        SvgaLoader.loadSvgaFromAssets(this, arrowSVGAImg, "autodetect/ad_arrow_right.svga")
        val params = arrowSVGAImg.layoutParams as FrameLayout.LayoutParams
        // Indexes 0 and 6 point at the camera with only a right margin. Every other index adds a
        // top offset, and its right margin includes contentHorizontalMargin so the arrow follows
        // the centred layout.
        if (index == 0 || index == 6) {//摄像头，往右移动46，且不要偏移下
            params.setMargins(0, 0, arrowMRCamera, 0)
        } else {
            params.setMargins(0, arrowMTCamera, arrowMROnlineHelp + contentHorizontalMargin, 0)
        }
        arrowSVGAImg.layoutParams = params

        // When the delay ends, the animation stops but the view stays visible. At step 6 the tech
        // support layout is also hidden then.
        val delay = if (currentStepStatus == 6) 8000L else 4000L
        //贴士有一个持续时间
        mHandler.postDelayed({
            arrowSVGAImg.stopAnimation()
            if (currentStepStatus == 6) {
                techSupportLayout.visibility = View.GONE
            }
        }, delay)
    }

    // type: 0 未完成，1 超时，2 未通过
    private fun doWithCommonDialog(type: Int) {
        // A single dialog is shared and reconfigured for each type: its title, buttons and
        // listeners are replaced on every call.
        if (commonDialog == null) {
            commonDialog = CommonDialog(this).apply {
                setCancelable(false)
            }
        }
        when (type) {
            0 -> {
                val dialog = commonDialog!!
                dialog.setTitle(resources.getString(R.string.ad_dialog_not_finished))
                dialog.setHideCancelButton(true)
                dialog.setPositiveBtnText(resources.getString(R.string.ad_i_see))
                dialog.setBtnPositiveListener {
                    AnalyticsUtils.trackLessonEvent(this, "self_unfinished")
                    dialog.dismiss()
                }
            }
            1 -> {
                val dialog = commonDialog!!
                dialog.setTitle(resources.getString(R.string.ad_dialog_time_out))
                dialog.setHideCancelButton(true)
                dialog.setPositiveBtnText(resources.getString(R.string.ad_i_see))
                dialog.setBtnPositiveListener {
                    AnalyticsUtils.trackLessonEvent(this, "self_timeout")
                    dialog.dismiss()
                    finishPage()
                }
            }
            2 -> {
                val dialog = commonDialog!!
                dialog.setTitle(resources.getString(R.string.ad_dialog_not_passed))
                dialog.setHideCancelButton(false)
                dialog.setCancelBtnText(resources.getString(R.string.online_help))
                dialog.setPositiveBtnText(resources.getString(R.string.ad_exit))
                dialog.setBtnPositiveListener {
                    AnalyticsUtils.trackLessonEvent(this, "self_unfinished_quit")
                    dialog.dismiss()
                    finishPage()
                }
                dialog.setBtnCancelListener {
                    AnalyticsUtils.trackLessonEvent(this, "self_unfinished_help")
                    doWithOnlineHelp()
                    dialog.dismiss()
                }
            }
        }
        // show is called only when the dialog is not already on screen.
        if (commonDialog != null && !commonDialog!!.isShowing) {
            commonDialog!!.show()
        }
    }

    /**
     * When the step is 5 this returns at once. The result is then posted from onAdFruitReceived, so the
     * page closes only after that callback arrives.
     */
    private fun finishPage() {
        // At step 5 this only issues the fruit request, and onAdFruitReceived posts the result and
        // leaves later.
        if (needCheckFruit()) return
        // currentStepStatus can no longer be 5 here because of the return above, so the passed
        // flag is false on this path.
        val result = AdResult(currentStepStatus == 5)
        EventBusUtils.post(result)
        back2Pre()
    }

    /**
     * This check also has a side effect. At step 5 it starts the presenter's fruit request and
     * returns true, so the caller stops.
     */
    private fun needCheckFruit(): Boolean {
        // 如果是已通过的场景下，需要调用接口，判断发果子是否发成功，如果成功 则继续其逻辑
        if (currentStepStatus == 5) {
            mPresenter.getAdFruit(mLessonId)
            return true
        }
        return false
    }

    private fun doWithDetectStatus(status: Int) {
        // The arrow is hidden before the new stage is stored, so stages without an arrow leave
        // none on screen.
        ViewUtils2.setGone(arrowSVGAImg)
        currentStepStatus = status
        // Stages 0, 2 and 6 show the arrow, and stage 6 also shows the tech support layout. Stage
        // 1 hides that layout, and any other value only updates state.
        when (status) {
            0 -> {
                showArraySVGA(currentStepStatus)
            }

            1 -> {
                techSupportLayout.visibility = View.GONE
            }

            2 -> {
                showArraySVGA(currentStepStatus)
            }

            6 -> {
                techSupportLayout.visibility = View.VISIBLE
                showArraySVGA(currentStepStatus)
            }
        }
        // The bottom fragment gets every stage except 0.
        if (currentStepStatus != 0) {
            bottomFragment?.setDetectStatus(currentStepStatus)
        }
    }


    private fun doWithOnlineHelp() {
        AnalyticsUtils.trackLessonEvent(this, "self_help")
        ViewUtils2.setVisible(onlineHelpLayout)
        // The tagged fragment is reused if present, otherwise added. Then submitWhenInitialized is
        // called on it either way.
        var onlineHelpFragment = supportFragmentManager.findFragmentByTag("onlineHelpFragment") as? OnlineHelpFragment
        if (onlineHelpFragment == null)
            onlineHelpFragment = addOnlineHelpFragment()
        onlineHelpFragment.submitWhenInitialized()
    }

    private fun closeSocket() {
        SocketManager.instance.closeSocket()
        // Resets the guard so a later connectSocket call would connect again.
        isNeedSocketConnect = true
    }

    override fun onLocalGameStart() {
        JsonUtils.log("onLocalGameStart")
    }

    override fun onGetZmlLessonFail() {
        //服务器有问题，就不管了
    }

    //拿到果子的结果
    override fun onAdFruitReceived(adFruitBean: AdFruitBean) {
        // Reached after the fruit request from needCheckFruit. The fruit succeeded only when
        // result equals 1. For example, at step 5 with result 1, AdResult(true, true, awardInfo)
        // is posted before the page closes.
        val result = AdResult(currentStepStatus == 5, adFruitBean.result == 1, adFruitBean.awardInfo)
        EventBusUtils.post(result)
        back2Pre()
    }

}
