/*
 * Shows courseware inside the supervise screen: the base fragment drives loading and drawing,
 * while this class supplies the zml handler, the socket manager and the presenter from the host
 * SuperviseActivity. The zml handler gets two listeners. The first turns courseware actions into
 * "zmlMessage" whiteboard events. The second wraps zmg payloads and history replies and sends them
 * over the socket. The presenter is only read in onActivityCreated, so courseware requests made
 * before then are skipped. EventBus events pass stage changes on to the courseware and clear the
 * cover background.
 */
package com.cyvozo.children.parents.am.modules.video.supervise.ui

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.am.classroom.type.DataSendType
import com.cyvozo.children.parents.am.util.LogUtils
import com.cyvozo.children.parents.am.modules.video.base.BaseCoursewareFragment
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.IZmlHandler
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.SvCoursewareZmlHandler
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ShareScreenBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UploadCoursewareEvent
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonUsage
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.WhiteBoardEventBean
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.MuteVoiceBean
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlActionBean
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBody
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager
import com.cyvozo.children.parents.am.modules.video.signal.util.GsonUtil
import com.cyvozo.children.parents.am.modules.video.supervise.SuperviseActivity
import com.cyvozo.children.parents.am.modules.video.supervise.SupervisePresenter
import com.cyvozo.lib_common.util.EventBusUtils
import com.zenvevio.lib.zml.listener.SimpleZmlHandleListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SvCoursewareFragment : BaseCoursewareFragment(){

    /**
     * Looked up again on each access; requireView throws if there is no view yet, and the !!
     * throws if the layout has no coverView.
     */
    private val coverView: View get() = requireView().findViewById<View>(R.id.coverView)!!

    companion object {

        /**
         * The bean must be Serializable; it is stored in the arguments under the "coursewareBean"
         * key.
         */
        fun newInstance(coursewareBean: CoursewareBean): SvCoursewareFragment {
            val fragment = SvCoursewareFragment()
            val bundle = Bundle()
            bundle.putSerializable("coursewareBean", coursewareBean)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * Null until onActivityCreated, so the ?. calls below do nothing before that.
     */
    private var presenter: SupervisePresenter? = null
    /**
     * The no-argument Handler binds to the Looper of the creating thread; its queue is cleared in
     * onDestroyView.
     */
    private val mHandler = Handler()

    //----- 初始化 返回 布局 ID
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_sv_courseware
    }

    override fun isUseEventBus() = true

    override fun initZmlHandler(): IZmlHandler {
        return SvCoursewareZmlHandler(mActivity)
    }

    override fun getSocketIoManager(): SocketIOManager {
        // Throws ClassCastException if the host activity is not a SuperviseActivity.
        return (mActivity as SuperviseActivity).mSocketIoManager
    }

    //----- zml -----
    //emptyLocalGame 留给外部调用
    override fun initWebZml() {
        LogUtils.logDefault("initWebZml $webZml")
        // The first listener handles messages from the courseware page, and the second handles zmg
        // traffic and history requests.
        mZmlHandler.initWebZml(webZml, object : SimpleZmlHandleListener() {
            override fun customHandle(data: String?) {
                // Null or empty payloads are dropped before parsing.
                if (TextUtils.isEmpty(data)) return
                try {
                    val dataJson = JSONObject(data)
                    val action = dataJson.getString("action")
                    // This shadows the outer data; a missing "action" or "data" key throws
                    // JSONException, which the catch below logs.
                    val data = dataJson.getJSONObject("data")

                    // The action and its data object travel together in one ZmlActionBean, so the
                    // receiver can replay them.
                    val wbBean = SocketMsgBean("whiteboard data", WhiteBoardEventBean(0.0, 0.0, -1.0, "zmlMessage", ZmlActionBean(action, data), true, ""))
                    sendWhiteBoardData(wbBean)
                    LogUtils.logDefault("handleZmlData customHandle action:$action")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun dataReady() {
                LogUtils.logDefault("handleZmlData dataReady")
                // Once the courseware reports it is ready, it is told to show currentPage, and
                // then earlier actions are redrawn.
                mZmlHandler.sendData(DataSendType.SEND_DATA, "showPage", currentPage)
                mControlViewHandler.drawZmlHistoryAction()
            }

            override fun questionOperation(data: JSONObject?) {
                // Question operations reuse the same "zmlMessage" event shape, with a fixed action
                // name.
                val wbBean = SocketMsgBean("whiteboard data", WhiteBoardEventBean(0.0, 0.0, -1.0, "zmlMessage", ZmlActionBean("questionOperation", data), true, ""))
                sendWhiteBoardData(wbBean)
                LogUtils.logDefault("handleZmlData questionOperation： $data")
            }
        }, object : SimpleZmlHandleListener() {
            override fun customHandle(data: String?) {
                try {
                    val dataJson = JSONObject(data!!)
                    // isNull is true for both a missing key and a JSON null. For example, {"a":1}
                    // becomes {"a":1,"toMobiles":[]} and is then sent as
                    // {"data":{"a":1,"toMobiles":[]}}.
                    if(dataJson.isNull("toMobiles")){
                        dataJson.put("toMobiles", JSONArray())//toMobiles 不能为 null
                    }
                    val socketDta = JSONObject()  //socket消息，包装zml json成统一格式
                    socketDta.put("data", dataJson)
                    // If there is no socket manager, the message is dropped without error.
                    mSocketIOManager?.sendZmg(socketDta)

                    LogUtils.logDefault("handleZmgData customHandle sendZmg:$socketDta")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun getHistory(data: String?) {
                // History is redrawn before parsing, so the redraw happens even if the payload
                // turns out to be invalid.
                mControlViewHandler.drawZmlHistoryAction()
                try {
                    val dataJson = JSONObject(data!!)

                    // For example, {"data":"X"} is sent as
                    // {"data":"X","action":"respondHistory","mobile":"X"}; a missing "data" key
                    // throws and is caught below.
                    dataJson.put("action", "respondHistory")
                    dataJson.put("mobile", dataJson.getString("data"))
                    mSocketIOManager?.sendGetZmg(dataJson)

                    LogUtils.logDefault("handleZmgData getHistory sendGetZmg:$dataJson")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        presenter = (mActivity as SuperviseActivity).presenter
        LogUtils.logDefault("presenter实例化 $presenter")

        // Runs after super so the base has set mActivity; the controller is set up for supervise
        // use and then sized to the container.
        mControlViewHandler.init(LessonUsage.SUPERVISE, classType, getWhiteBoardListener())
        mControlViewHandler.resetSize(containerWidth, containerHeight, true)
    }


    //----- 课件请求 -----

    override fun getCourseware(zmlBody: ZmlBody) {
        presenter?.getZmlLesson(zmlBody)
    }

    override fun cancelCoursewareRequest() {
        presenter?.cancelCoursewareRequest()
    }

    override fun onDestroyView() {
        // Pending callbacks are removed before the base tears down the view, so none of them run
        // against it.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }


    //------------ whiteboard event ------------

    override fun onMuteVoice(muteVoiceBean: MuteVoiceBean) {
        EventBusUtils.post(muteVoiceBean)
    }


    /**
     * Set in onStop, so only an onStart that follows a stop redraws; the first onStart skips the
     * redraw.
     */
    private var isStop = false
    override fun onStart() {
        super.onStart()
        if (isStop) {
            //activity 从前台消失又回到前台时重画
            mControlViewHandler?.drawDrop()
            isStop = false
        }
    }

    override fun onStop() {
        super.onStop()
        isStop = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareScreen(event: ShareScreenBean) { //分享课件、分享屏幕广播
        mZmlHandler?.let {
            // The event is serialized to JSON and sent to the courseware only, as "onStageChange".
            it.sendData(DataSendType.SEND_LOCAL_DATA, "onStageChange", GsonUtil.beanToString(event))
            "课件上台，发给课件：${LogUtils.logDefault(GsonUtil.beanToString(event))}"
        }
    }

    //清除 coverView 背景
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadPPTEvent(event: UploadCoursewareEvent) {
        LogUtils.logDefault("onUploadPPTEvent event=$event")
        // Resource id 0 removes the background entirely.
        coverView.setBackgroundResource(0)
    }

    //----- controller -----
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taps on the cover are forwarded to mListener; they do nothing while no listener is set.
        coverView.setOnClickListener {
            if (mListener != null) {
                mListener!!.showTopBottom()
            }
        }
    }
    /**
     * Assigned from outside the fragment; it stays null until then.
     */
    var mListener: CoursewareClickListener? = null
    interface CoursewareClickListener {
        fun showTopBottom()
    }

    fun emptyLocalGame(zmlBean: ZmlBean) {
        // Passes the bean unchanged to the base handleZmlData.
        handleZmlData(zmlBean)
    }
}
