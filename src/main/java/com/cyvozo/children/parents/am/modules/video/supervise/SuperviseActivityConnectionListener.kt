/*
 * Routes socket signalling events for the supervise screen to the activity, its media and
 * courseware fragments, the media engine or the event bus. getState stores the latest control
 * state, and initLessonState turns it into a TeacherCloseVideo post and, once per connection, a
 * ChangeStageEvent. onSocketConnect clears the activity's dealWithGetStateOnce flag, so the next
 * getState can apply the stage again. onUserJudge picks a channel and room and calls setChannel,
 * while onRefreshChannel closes the page and reopens it after a delay.
 */
package com.cyvozo.children.parents.am.modules.video.supervise

import android.os.Handler
import android.text.TextUtils

import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.am.util.LogUtils
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ChangeStageEvent
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonEndEvent
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonStartEvent
import com.cyvozo.children.parents.am.modules.video.classroom.bean.TeacherCloseVideo
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UserPositionBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UserUpStairBean
import com.cyvozo.children.parents.am.modules.video.signal.bean.ClassType
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent
import com.cyvozo.children.parents.am.modules.video.signal.bean.channel.ChannelBean
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsJoinRoomBean
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIoSimpleListener
import com.cyvozo.lib_common.util.EventBusUtils
import com.cyvozo.media.ZMMediaEngine
import com.cyvozo.media.base.ZMMediaHelper

/**
 * Reads and writes the activity's fields directly, so callbacks rely on activity state such as
 * mClassBean, mLessonUid and supportMode being set before the matching event arrives.
 */
class SuperviseActivityConnectionListener(private val activity: SuperviseActivity) : SocketIoSimpleListener() {


    /**
     * Latest state from getState. It stays null until the first call, and while it is null
     * initLessonState does nothing.
     */
    private var controlState: IsConnectBean.ControlState? = null

    private fun initLessonState() {
        controlState?.let {
                // The mapping is inverted: mutedVideoTea false posts 1 and true posts 0.
                EventBusUtils.post(TeacherCloseVideo(if (!it.mutedVideoTea){1}else{0}))
                // The small-stage state is only applied once per socket connection
                if (!activity.dealWithGetStateOnce) {
                    // The flag is set before the ID check, so if the ID does not match, later
                    // getState calls on the same connection do not retry the stage change.
                    activity.dealWithGetStateOnce = true
                    val smallUpStairId = it.samllUpStairId
                    // The emptiness check means that an empty samllUpStairId never triggers a
                    // stage change, even when childMobile is also empty.
                    if(!TextUtils.isEmpty(it.samllUpStairId)&&smallUpStairId == activity.childMobile){
                        EventBusUtils.post(ChangeStageEvent(activity.childMobile, true))
                    }
                }

        }

    }

    override fun getState(stageBean: IsConnectBean.ControlState) {
        LogUtils.logDefault("SocketIoListener getState= $stageBean")
        // The state is stored before initLessonState runs because that method reads the field, not
        // the parameter.
        controlState = stageBean
        initLessonState()
    }

    override fun onGetUserPosition(userPositionBean: UserPositionBean) {
        EventBusUtils.post(userPositionBean)
    }
    override fun onGetUserUpStair(userUpStairBean: UserUpStairBean) {
        EventBusUtils.post(userUpStairBean)
    }
    override fun onRefreshChannel(channel: String) {
        LogUtils.logDefault("onRefreshChannel: $channel")
        val refreshChannelRunnable = Runnable {
            // The runnable reopens the screen with the same class bean, so mClassBean must be
            // non-null when it runs.
            SuperviseActivity.openSuperviseActivity(activity, activity.mClassBean!!)
        }
        activity.toastLong("正在为您切换通道,请耐心等候")
        activity.finishPage()
        // The page is finished first, and the reopen is posted 2000 ms later on the Looper of the
        // calling thread.
        Handler().postDelayed(refreshChannelRunnable, 2000)
    }


    override fun onSocketConnect() {
        // Clearing the flag lets the next getState apply the small-stage check again on this new
        // connection.
        activity.dealWithGetStateOnce = false
        LogUtils.logDefault("onSocketConnect")
    }

    override fun onSocketConnectError(errorMsg: String?) {
        LogUtils.logDefault("onSocketConnectError ${errorMsg ?: ""}")
        // A null message is replaced with "socketConnectError", so the event always carries text.
        EventBusUtils.post(LessonStatusEvent(errorMsg ?:"socketConnectError"))

    }

    override fun onUserConnect(connectBean: IsConnectBean) {
        LogUtils.logDefault("onUserConnect $connectBean")
        if (!connectBean.isParent && !connectBean.isWatcher && !connectBean.isSeller(activity.mLessonTypeValue)) {
            // Parents, watchers and sellers are skipped. The engine receives the role as sent,
            // before the one-to-one override below.
            ZMMediaEngine.getInstance().addUser(ZMMediaHelper.buildUserFromIsConnectBean(connectBean.name,connectBean.mobile,connectBean.role,connectBean.socketId))
            if (activity.mClassType == ClassType.ONE_TO_ONE && connectBean.isTeacher(activity.mLessonTypeValue)) {
                // This mutates the bean, so the fragments and the when below see the user as
                // "teacher".
                connectBean.role = "teacher"
            }
            activity.mediaFragment?.onUserConnected(connectBean)
            activity.courseWareFragment?.userConnectStatusChange(true,connectBean)
            // Only the child's student connection or a teacher hides a dialog. Other roles change
            // nothing here.
            when {
                connectBean.role == "student" && connectBean.mobile == activity.childMobile -> activity.hideDialog("学生")
                connectBean.role == "teacher" -> activity.hideDialog("老师")
            }
        }
    }

    override fun onUserDisconnect(unConnectBean: IsConnectBean) {
        LogUtils.logDefault("onUserDisconnect $unConnectBean")
        // Unlike onUserConnect, an empty role is also ignored. Removal from the media engine
        // happens in onUserLeavedRoom, not here.
        if(!TextUtils.isEmpty(unConnectBean.role)&&!unConnectBean.isParent && !unConnectBean.isWatcher && !unConnectBean.isSeller(activity.mLessonTypeValue)){
            activity.mediaFragment?.onUserDisconnected(unConnectBean.mobile)
            activity.courseWareFragment?.userConnectStatusChange(false,unConnectBean)

        }
    }

    override fun onUserJudge(bean: ChannelBean?) {
        LogUtils.logDefault("onUserJudge= $bean")
        // A null bean or an empty name is ignored without feedback.
        if (bean != null && !TextUtils.isEmpty(bean.name)) {

            // Channel names that the app does not list in supportMode show the update prompt and
            // stop.
            if(!activity.supportMode.contains(bean.name)){
                activity.toastLong(activity.getString(R.string.pleaseUpdate))
                return
            }
            val currentChannelName = bean.name
            // After the check above, only velmeren, agora and zego reach setChannel; any other
            // supported name falls to the "not supported" toast.
            if ((currentChannelName == "velmeren" && activity.supportMode.contains("velmeren")) ||
                (currentChannelName == "agora" && activity.supportMode.contains("agora")) ||
                    (currentChannelName == "zego" && activity.supportMode.contains("zego"))
            ) {
                // velmeren joins the room id sent by the server; the others join by lesson uid,
                // which must be non-null.
                val currentRoomId: String = if (currentChannelName == "velmeren") {
                    bean.roomId
                } else {
                    activity.mLessonUid!!
                }
                activity.currentRoomId = currentRoomId
                activity.currentChannelName = currentChannelName
                activity.tencentSign = ""
                // The activity fields assigned just above are passed in, so setChannel sees the
                // same values that the activity now stores.
                activity.setChannel(activity.currentRoomId, activity.currentChannelName, activity.tencentSign)
            } else {
                activity.toastLong("该课程暂不支持音视频监课")
            }

        }

    }

    override fun onUserKicked() {
        LogUtils.logDefault("onUserKicked")
        // The socket is disconnected before the dialog opens, so no further events arrive while it
        // is shown.
        activity.socketDisconnect()
        activity.showDialog("退出", "", "您的账号已在其他地方登录", true,4)
    }

    override fun onUserLeavedRoom(leavebean: IsJoinRoomBean) {
        LogUtils.logDefault("onUserLeavedRoom $leavebean")
        // Every leaver except the parent's own mobile is removed from the engine, whatever its
        // role. The leave notice is shown only for the child student or a teacher.
        if (leavebean.mobile != activity.parentMobile) {
            ZMMediaEngine.getInstance().removeUserByMobile(leavebean.mobile)
        }
        when {
            leavebean.role == "student" && leavebean.mobile == activity.childMobile -> activity.showUserLeaveRoom("学生")
            leavebean.role == "teacher" -> activity.showUserLeaveRoom("老师")
        }
    }

    override fun onVirtualStudent(connectBean: IsConnectBean) {
        // Virtual students go only to the media fragment. They are not filtered, added to the
        // engine or reported to the courseware fragment.
        activity.mediaFragment?.onUserConnected(connectBean)
    }

    override fun onlessonEnd(endtime: String) {
        LogUtils.logDefault("------onlessonEnd endtime:$endtime")
        // The end time is forwarded as the raw string and is not parsed.
        EventBusUtils.post(LessonEndEvent(endtime))
    }

    override fun onlessonStart(begintime: String) {
        LogUtils.logDefault("-----onlessonStart begintime:$begintime")
        // The start time is forwarded as the raw string, as with onlessonEnd.
        EventBusUtils.post(LessonStartEvent(begintime))
    }



}
