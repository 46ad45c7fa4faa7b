/*
 * Runs an in-lesson self-help flow from a fragment with no visible layout: it captures the screen,
 * shows a help dialog and hands the question and screenshot path to the presenter for submission.
 * After initData sets waitInitData, submitWhenInitialized asks the presenter for the lesson's
 * submit status, and showLoading(isClose) either starts a capture or reopens the dialog with the
 * previous submission. Below Lollipop the screen is drawn to a bitmap on an IO thread; otherwise
 * the user grants MediaProjection access, and onActivityResult captures through Shotter below Q or
 * through ShotService from Q up. The ShotService path finishes in onShotEvent. lessonUid,
 * question, screenType and the two image paths are fields shared across these steps.
 */
package com.cyvozo.children.parents.am.modules.autodetect.onlinehelp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.am.ZmChildParentsApplication
import com.cyvozo.children.parents.am.event.ShotEvent
import com.cyvozo.children.parents.am.di.component.OnlineHelpFragmentComponentImpl
import com.cyvozo.children.parents.am.util.BitmapUtils
import com.cyvozo.children.parents.am.util.ConditionWaiter
import com.cyvozo.children.parents.am.modules.video.classroom.bean.OnLineHelpEvent
import com.cyvozo.children.parents.am.modules.video.course.onlinehelp.Shotter
import com.cyvozo.children.parents.am.modules.video.course.widget.dialog.ScreenShotDialog
import com.cyvozo.children.parents.am.service.ShotService
import com.cyvozo.children.parents.am.widget.dialog.OnlineHelpDialog
import com.cyvozo.lib_common.base.BaseApplication
import com.cyvozo.lib_common.base.ui.BaseMvpFragment
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.EventBusUtils
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OnlineHelpFragment : BaseMvpFragment<OnlineHelpContract.IView, OnlineHelpPresenter> (), OnlineHelpContract.IView {

    /**
     * An empty layout, so everything the user sees comes from the dialogs this fragment opens.
     */
    override fun attachLayoutRes(): Int  = R.layout.fragment_empty

    /**
     * Set to true only at the end of initData; submitWhenInitialized's condition polls it.
     */
    private var waitInitData: Boolean = false

    /**
     * Both getters call requireActivity/requireContext on every access, so they throw
     * IllegalStateException once the fragment is detached.
     */
    private val mActivity: Activity get() = requireActivity()
    private val mContext: Context get() = requireContext()

    /**
     * Kept so onDestroy can cancel a wait that has not yet fired.
     */
    private var waitInitDataDisposable: Disposable? = null
    private var mediaProjectionManager: MediaProjectionManager? = null
    private var screenShotDialog: ScreenShotDialog? = null
    private var onLineHelpDialog: OnlineHelpDialog? = null
    private var onlineHelpBitmap: Bitmap? = null
    /**
     * Created on the first capture result and reused for later ones; only the intent data from
     * that first creation is passed in.
     */
    private var shotter: Shotter? = null
    private var screenShotImgPath: String? = null
    private var screenshotDisposable: Disposable? = null
    private var timeSubscription: Disposable? = null
    /**
     * Read from arguments in initData; the submit paths dereference it with !!, so the fragment
     * must be created with newInstance.
     */
    private var lessonUid: String? = null
    private var question: String? = null
    /**
     * 标记Tab，是否有提交过问题
     */
    private var hasSubmitQuestionTab: String? = null

    /**
     * Child tab text reported by the dialog, shown in parentheses after the tab when the previous
     * submission is displayed.
     */
    private var hasSubmitQuestionTabChild: String? = null

    /**
     * 已提交问题的描述
     */
    private var hasSubmitQuestionTabDesc: String? = null
    /**
     * 自助求助截图请求码
     */
    private val HELP_REQUEST_CODE = 18
    /**
     * 截图请求码
     */
    val SCREEN_SHOT_CODE = 19


    private val SCREEN_SHOT_SUCCESS = 3

    val SCREEN_SHOT_FAILED = -1

    /**
     * Empty until requestScreenCapture assigns a timestamped path; submitQuestion sends whatever
     * value it holds at that moment.
     */
    private var onlineHelpImgPath = ""


    private var isFinishShot = true

    /**
     * Set to -1 by submitQuestion; the screenshot submit paths unwrap it with !!.
     */
    private var screenType: Int? = -1
    /**
     * 显示截屏Dialog
     */
    private fun showScreenShotDialog() {
        // The progress dialog is built once and reused; the isShowdialog check below keeps a
        // second show call from stacking it.
        if (null == screenShotDialog) {
            this.screenShotDialog = ScreenShotDialog(mActivity)
        }
        val dialog = screenShotDialog!!
        if (!dialog.isShowdialog()) {
            dialog.show()
        }
    }

    /**
     * 隐藏截屏Dialog
     */
    private fun hideScreenShotDilog() {
        val dialog = this.screenShotDialog
        if (dialog != null && dialog.isShowdialog()) {
            dialog.dismissDialog()
        }
    }

    /**
     * 直接打开自助求助Dialog，不带提交问题记录Tab
     */
    private fun showEmptyOnlineHelpDialog() {
        showOnlineHelpDialog(false)
    }

    override fun isUseEventBus() = true

    override fun initData() {
        arguments?.let {
            lessonUid = it.getString(LESSON_UID_KEY)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // MediaProjectionManager exists only from Lollipop, so the field stays null on older
            // devices.
            this.mediaProjectionManager = mActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager?
        }
        // The flag is set last, so the waiting status check starts only after lessonUid and the
        // projection manager are loaded.
        waitInitData = true
    }

    /**
     * 等待初始化完成后检查提交状态
     */
    fun submitWhenInitialized() {
        // ConditionWaiter receives the flag predicate and the callback; the returned Disposable
        // lets onDestroy cancel it.
        waitInitDataDisposable = ConditionWaiter.waitUntil({ waitInitData }) {
            // 进入界面后直接检查是否提交过一次问题列表，若有则弹出记录列表
            presenter.checkHelpSubmitStatus(lessonUid!!)
        }
    }

    override fun initInjector() {
        OnlineHelpFragmentComponentImpl
                .builder()
                .setAppComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this)
    }

    override fun initViews() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // HELP_REQUEST_CODE answers the consent screen started in requestScreenCapture; a non-OK
        // result is ignored here.
        if (requestCode == HELP_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                showScreenShotDialog()
                // From Q up the capture runs in ShotService as a foreground service, with the
                // projection data and code 1; onShotEvent's code 1 case then does what onFinish
                // does below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val intent = Intent(mActivity, ShotService::class.java)
                    intent.putExtra("path", onlineHelpImgPath)
                    intent.putExtra("code", 1)
                    intent.putExtra("data", data)
                    mActivity.startForegroundService(intent)
                } else {
                    if (shotter == null) {
                        shotter = Shotter(mContext, data)
                    }
                    shotter?.setLocalUrl(onlineHelpImgPath)
                    shotter?.startScreenShot(object : Shotter.OnShotListener {
                        override fun onFinish() {
                            // The help dialog opens first and the progress dialog is dismissed
                            // afterwards.
                            showEmptyOnlineHelpDialog()
                            hideScreenShotDilog()
                        }
                    })
                }
            }
        } else if (requestCode == SCREEN_SHOT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Gives a unique file per capture, for example
                // filePath/upload_pic/screenShot<millis>.png; mkdirs on the next line returns
                // false but does no harm if the folder already exists.
                screenShotImgPath = BaseApplication.filePath + File.separator + "upload_pic/screenShot" + System.currentTimeMillis() + ".png"
                File(BaseApplication.filePath + File.separator + "upload_pic").mkdirs()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val intent = Intent(mActivity, ShotService::class.java)
                    intent.putExtra("path", screenShotImgPath)
                    intent.putExtra("code", 2)
                    intent.putExtra("data", data)
                    mActivity.startForegroundService(intent)
                } else {
                    if (shotter == null) {
                        shotter = Shotter(mContext, data)
                    }
                    shotter?.setLocalUrl(screenShotImgPath)
                    shotter?.startScreenShot(object : Shotter.OnShotListener {
                        override fun onFinish() {
                            // Depends on question and screenType having been set by an earlier
                            // submitQuestion; a null in either makes !! throw.
                            presenter.submitOnlineHelp(mActivity as FragmentActivity, lessonUid!!, screenShotImgPath!!, screenType!!, question!!)
                        }
                    })
                }
            } else {
                //若取消截屏
                sendScreenShotEnd(false)
            }
        }
    }


    override fun onDestroy() {
        // Disposing stops the waiter and any pending pre-Lollipop capture, so their callbacks
        // cannot call requireActivity after destruction.
        waitInitDataDisposable?.dispose()
        screenshotDisposable?.dispose()
        hideScreenShotDilog()
        if (onLineHelpDialog != null && onLineHelpDialog!!.isShowing) {
            onLineHelpDialog?.dismiss()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOnlineHelpError(error: String?) {
        // The error text is not used; every failure shows the same toast.
        hideActionLoading()
        toast("提交失败，请重新提交")
    }

    override fun onOnlineHelpSuccess() {
        hideActionLoading()
        // If the help dialog is still open, it shows the success state itself; otherwise a toast
        // confirms the upload.
        if (onLineHelpDialog != null && onLineHelpDialog!!.isShowing) {
            onLineHelpDialog?.sendSuccess()
        } else {
            toast("上传问题成功。我们将第一时间进行处理")
        }
    }

    /**
     * Delivered on the main thread because both branches open dialogs or call the presenter with
     * the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShotEvent(shotEvent: ShotEvent){
        // Code 1 matches the help-capture request and code 2 the screenshot submission; any other
        // code is ignored.
        when(shotEvent.code){
            1 -> {
                showEmptyOnlineHelpDialog()
                hideScreenShotDilog()
            }
            2 -> {
                presenter.submitOnlineHelp(mActivity as FragmentActivity, lessonUid!!, screenShotImgPath!!, screenType!!, question!!)
            }
            else -> {

            }
        }
    }

    /**
     * 发送截屏结束
     */
    override fun sendScreenShotEnd(isSuccess: Boolean) {
        // isSuccess is not read; the call only marks the shot as finished.
        isFinishShot = true

    }

    private fun submitQuestion(question: String) {
        this.question = question
        // Dialog submissions always use screen type -1 and the help image path, which is still
        // empty if no capture has happened.
        screenType = -1
        presenter.submitOnlineHelp(mActivity as FragmentActivity, lessonUid!!, onlineHelpImgPath, screenType!!, question)
    }

    private fun showOnlineHelpDialog(isHasSubmit: Boolean) {
        // The old dialog is closed before a new one replaces the field, so only one stays
        // referenced.
        if (onLineHelpDialog != null && onLineHelpDialog!!.isShowing) {
            onLineHelpDialog?.dismiss()
        }
        // The overrides copy the user's tab, child tab and description into fields, which the next
        // showOnlineHelpDialog(true) displays as the previous submission.
        this.onLineHelpDialog = object : OnlineHelpDialog(mActivity) {
            override fun clickIKnowForHasSubmit() {
                AnalyticsUtils.trackLessonEvent(this@OnlineHelpFragment.mActivity, "self_help_processing")
            }

            override fun httpSubmit(str: String): Boolean {
                AnalyticsUtils.trackLessonEvent(this@OnlineHelpFragment.mActivity, "self_help_submit")
                // Submits first, then hides the soft keyboard.
                submitQuestion(str)
                hideSoftInputFromWindow()
                return true
            }


            override fun tabChildText(text: String?) {
                hasSubmitQuestionTabChild = text
            }

            override fun tabText(text: String?) {
                hasSubmitQuestionTab = text
            }

            override fun txtDesc(str: String?) {
                hasSubmitQuestionTabDesc = str
            }
        }
        this.onLineHelpDialog?.setDesc("请选择你遇到的问题")
        this.onLineHelpDialog?.setEditTextHint(R.string.no_question_input_your_question2)
        this.onLineHelpDialog?.hideContactTeacherView()
        if (isHasSubmit) {
            // Builds the record label, for example tab "Video" with child "Lag" gives
            // "Video(Lag)"; with both null the label is an empty string.
            var str = ""
            if (hasSubmitQuestionTab != null) {
                str += hasSubmitQuestionTab
            }
            if (hasSubmitQuestionTabChild != null) {
                str += "(" + hasSubmitQuestionTabChild + ")"
            }
            this.onLineHelpDialog?.setHasSubmit(str, hasSubmitQuestionTabDesc)
        }
        this.onLineHelpDialog?.show()
    }




    /**
     * 请求截屏
     */
    fun requestScreenCapture(isContactTeacherShow : Boolean) {
        // A false argument returns at once, so no path is set and no capture starts.
        if(!isContactTeacherShow){
            return
        }

        // A new timestamped path for each request, so earlier captures are not overwritten.
        onlineHelpImgPath = BaseApplication.filePath + File.separator + "upload_pic/onlineHelp" + System.currentTimeMillis() + ".png"

        val dir = File(BaseApplication.filePath + File.separator + "upload_pic")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // Below Lollipop the activity's view is drawn into a bitmap on an IO thread; the saved
        // path from onNext is ignored, and onComplete opens the help dialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            showScreenShotDialog()
            Observable.create(ObservableOnSubscribe<String> { emitter ->
                //如果版本不支持原生截屏，采用view绘图方式进行截屏
                onlineHelpBitmap = BitmapUtils.captureScreen(mActivity)
                // A null bitmap goes to onError, which closes the progress dialog and shows a
                // storage-failure toast.
                if (onlineHelpBitmap == null) {
                    emitter.onError(Throwable())
                } else {
                    emitter.onNext(BitmapUtils.saveBitmap(onlineHelpBitmap, onlineHelpImgPath))
                    emitter.onComplete()
                }
            }
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<String> {
                        override fun onComplete() {
                            hideScreenShotDilog()
                            showEmptyOnlineHelpDialog()
                        }

                        override fun onSubscribe(d: Disposable) {
                            screenshotDisposable = d
                        }

                        override fun onNext(url: String) {
                        }

                        override fun onError(e: Throwable) {
                            hideScreenShotDilog()
                            toast("图片存储失败")
                        }
                    })
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From M up, capture needs the draw-over-other-apps permission; without it the
                // code posts OnLineHelpEvent(false), opens the settings page for this package and
                // returns, so the user has to start the request again.
                if (!Settings.canDrawOverlays(mActivity)) {
                    toastLong("需要开启可出现在其他应用上的权限")
                    EventBusUtils.post(OnLineHelpEvent(false))
                    val overlay = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mActivity.packageName))
                    startActivity(overlay)
                    return
                }
            }
            try {
                // A null manager skips capture with no message; an exception while creating or
                // launching the intent shows an unsupported-device toast.
                if (this.mediaProjectionManager != null) {
                    val captureIntent = mediaProjectionManager!!.createScreenCaptureIntent()
                    startActivityForResult(captureIntent, HELP_REQUEST_CODE)
                }
            } catch (e: Exception) {
                toast("抱歉。您当前手机不支持此功能")
            }

        }
    }

    /**
     * isClose false starts a fresh capture; true reopens the dialog with the previous submission
     * record.
     */
    override fun showLoading(isClose : Boolean) {
        hideActionLoading()
        if(!isClose){
            requestScreenCapture(true)
        }else{
            showOnlineHelpDialog(true)
        }
    }



    companion object {

        const val LESSON_UID_KEY = "INTENT_PARAM_LESSONUID"

        @JvmStatic
        fun newInstance(lesssonUid: String): OnlineHelpFragment {
            return OnlineHelpFragment().apply {
                arguments = Bundle().apply {
                    putString(LESSON_UID_KEY, lesssonUid)
                }
            }
        }

    }
}
