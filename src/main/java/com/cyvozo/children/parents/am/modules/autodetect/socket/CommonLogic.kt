/*
 * Handles what happens once the lesson socket connects, and reports device and network status to
 * the server. initLogic gets the API service and registers the connect and error listeners. On
 * each connect the client announces its drawing tools and starts a three-minute timer whose first
 * tick fires at once. Each tick pings the load balancer, times the round trip and posts it as a
 * network status event. Only the first completed ping after a connect also sends the device report
 * over the socket and, for the two small-class types, calls joinOrCreateGroup. All subscriptions
 * are collected in one CompositeDisposable, which destroy disposes.
 */
package com.cyvozo.children.parents.am.modules.autodetect.socket

import com.cyvozo.children.parents.am.ZmChildParentsApplication
import com.cyvozo.children.parents.am.service2.KidsApiService
import com.cyvozo.children.parents.modules.autodetect.connect.ConnectBean
import com.cyvozo.children.parents.am.modules.autodetect.listeners.ClientGraphAbilityEvent
import com.cyvozo.children.parents.am.modules.autodetect.listeners.ConnectErrorEvent
import com.cyvozo.children.parents.am.modules.autodetect.listeners.ConnectEvent
import com.cyvozo.children.parents.am.modules.autodetect.listeners.SendDeviceEvent
import com.cyvozo.children.parents.am.modules.video.signal.bean.ClassType
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonTopNetStatusEvent
import com.cyvozo.children.parents.am.modules.video.signal.bean.login.FetchBean
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.DealSocketUtil
import com.cyvozo.children.parents.am.util.LogUtils
import com.cyvozo.children.parents.am.util.logObject
import com.cyvozo.lib_common.util.EventBusUtils
import com.cyvozo.track.event.ZMTrackerConfig

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import java.util.concurrent.TimeUnit

/**
 * connectBean supplies the identity and lesson fields for every payload; initLogic must run first
 * because the ping and group calls dereference apiService with !!.
 */
class CommonLogic(var connectBean: ConnectBean) {
    private var compositeDisposable: CompositeDisposable? = null
    private var apiService: KidsApiService? = null
    /**
     * Set again on every connect and cleared by the first completed ping, so the device report and
     * group join happen once per connection instead of every three minutes.
     */
    private var uploadDevice = true
    /**
     * Last measured round trip as text, such as "120ms"; it stays empty until a ping completes and
     * is embedded in the device and group payloads.
     */
    private var pingTime = ""
    /**
     * Holds the current timer so that a reconnect can stop it before starting a new one, instead
     * of running two timers.
     */
    private var pingDisposable: Disposable? = null

    fun destroy() {
        // Callers must not use uploadDeviceInfo or joinOrCreateGroup after this, since both
        // require a non-null apiService.
        dispose()
        apiService = null
    }

    private fun dispose() {
        // addDisposable replaces a disposed composite with a new one, so subscriptions made after
        // this are still tracked.
        compositeDisposable?.dispose()
    }

    private fun initListener() {
        //监听连接成功
        ConnectEvent.instance.observe {
            "连接成功 onConnect:${it}".logObject()
            // The drawing tools this client can render; the list is sent with the client graph
            // ability message on every connect.
            val jsonArray = JSONArray()
            jsonArray.put("brush")
            jsonArray.put("line")
            jsonArray.put("ellipse")
            jsonArray.put("rectangle")
            jsonArray.put("texttool")
            jsonArray.put("eraser")
            jsonArray.put("eraserrectangle")
            jsonArray.put("linearrow")
            jsonArray.put("triangle")
            jsonArray.put("star")
            ClientGraphAbilityEvent.instance.sendData(jsonArray, false) {
                "发送client graph ability消息".logObject()
            }
            // Starting the timer here means each reconnect restarts it and re-arms the one-time
            // device upload.
            startPingTiming()
        }
        //监听连接错误
        ConnectErrorEvent.instance.observe {
            "连接错误 ${it?.message}".logObject()
        }
    }

    private fun startPingTiming() {
        uploadDevice = true
        LogUtils.logDefault("每三分钟一次网络状态查询")
        // Stops the previous timer and removes it from the composite; on the first connect
        // pingDisposable is null and this step is skipped.
        pingDisposable?.let { it.dispose(); compositeDisposable?.remove(it) }
        // An initial delay of 0 makes the first ping run immediately, followed by one every 3
        // minutes: at 0, 3, 6 minutes and so on.
        Observable.interval(0, 3, TimeUnit.MINUTES)
                .subscribe(object : Observer<Long> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        pingDisposable = d
                        addDisposable(d)
                    }

                    override fun onNext(t: Long) {
                        uploadDeviceInfo()
                    }

                    override fun onError(e: Throwable) {
                    }
                })
    }

    fun joinOrCreateGroup() {
        // Starts from the same payload the socket device upload uses, with the connection info
        // appended to the device info after a ";", and then adds the group fields.
        val uploadJsonObj = DealSocketUtil.uploadDevice(connectBean, pingTime, connectBean.deviceInfo + ";" + SocketManager.instance.connectionInfo())

        try {
            uploadJsonObj.put("device_id", ZMTrackerConfig.getInstance().trackDeviceId())
            uploadJsonObj.put("clientVersion", connectBean.clientVersion)
            uploadJsonObj.put("lessonUID", connectBean.lessonUid)
            uploadJsonObj.put("mobile", connectBean.mobile)
            uploadJsonObj.put("role", connectBean.role)
            uploadJsonObj.put("groupType", 1)
            uploadJsonObj.put("Api_Version", "3.1.0")
        } catch (e: JSONException) {
            e.printStackTrace()
            LogUtils.logDefault("小班课设备信息 error=${e.message}")
        }
        val string = uploadJsonObj.toString()
        val createJsonBody = RequestBody.create(MediaType.parse("application/json"), string)
        LogUtils.logDefault("小班课设备信息 $uploadJsonObj")
        val observer = DeviceUploadObserver()
        // The response goes to DeviceUploadObserver, which only logs a success code.
        val disposable = apiService!!.joinOrCreateGroup(createJsonBody)
                .subscribeWith(observer)
        addDisposable(disposable)
    }

    fun uploadDeviceInfo() {
        // Start of the round trip; for example, a start at 1000 ms and completion at 1120 ms gives
        // pingTime "120ms".
        val time = System.currentTimeMillis()
        val observer = object : DisposableObserver<FetchBean>() {
            // A failed ping leaves pingTime unchanged and does not clear uploadDevice, so the next
            // tick tries the one-time upload again.
            override fun onError(e: Throwable) {}

            override fun onComplete() {
                pingTime = "${System.currentTimeMillis() - time}ms"
                if (uploadDevice) {
                    uploadDevice = false
                    "send device upload start".logObject()
                    SendDeviceEvent.instance.sendData(DealSocketUtil.uploadDevice(connectBean, pingTime, connectBean.deviceInfo + ";" + SocketManager.instance.connectionInfo()), false) {
                        "send device upload success".logObject()
                    }
                    val classType = connectBean.classType
                    // Both small-class types join the group; any other class type, or null, sends
                    // only the socket device message.
                    if (classType != null && classType == ClassType.SMALL_LESSON) {
                        joinOrCreateGroup()
                    } else if (classType != null && classType == ClassType.SMALL_GROUP_LESSON) {
                        joinOrCreateGroup()
                    }
                }
                // Posted after every completed ping, not only the first, so listeners get a fresh
                // round trip in milliseconds every three minutes.
                EventBusUtils.post(LessonTopNetStatusEvent(System.currentTimeMillis() - time))
            }


            override fun onNext(t: FetchBean) {

            }
        }
        val disposable = apiService!!.pingLoadBalancer()
                .subscribeWith(observer)
        addDisposable(disposable)
    }

    fun initLogic() {
        if (apiService == null) {
            apiService = ZmChildParentsApplication.getAppComponent().apiService()
        }
        initListener()
    }

    private fun addDisposable(subscription: Disposable) {
        // A new composite is needed because RxJava immediately disposes anything added to a
        // disposed CompositeDisposable.
        if (compositeDisposable == null || compositeDisposable!!.isDisposed) {
            compositeDisposable = CompositeDisposable()
        }
        compositeDisposable?.add(subscription)
    }

    class DeviceUploadObserver : DisposableObserver<FetchBean>() {
        override fun onNext(data: FetchBean) {
            // Only code "0" is logged; other codes and errors are ignored.
            if ("0" == data.code) {
                LogUtils.logDefault("小班课设备信息 onSuccess()")
            }
        }

        override fun onError(e: Throwable) {}

        override fun onComplete() {}
    }
}
