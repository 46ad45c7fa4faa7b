/*
 * Asks the server whether the current login is still valid and, when the server reports a problem,
 * shows a confirm dialog on the top activity. checkLogin sends the device brand, device id and
 * model, and routes a non-zero code with a message to showExceptionLoginDialog. The dialog is held
 * in exceptionDialog and tied through ActivityLifeCycleHelper to the activity that was on top, so
 * it is dismissed and released when that activity is destroyed.
 */
package com.cyvozo.children.parents.am.modules.user.helper

import android.app.Activity
import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.am.ZmChildParentsApplication
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.api.body.LoginCheckBody
import com.cyvozo.children.parents.am.service2.ResponseSubscriber
import com.cyvozo.children.parents.am.util.ActivityLifeCycleHelper
import com.cyvozo.children.parents.am.util.DeviceInfo
import com.cyvozo.children.parents.am.util.DeviceUtil
import com.cyvozo.children.parents.am.util.logObject
import com.cyvozo.lib_common.base.BaseApplication
import com.cyvozo.lib_common.util.RxSchedulers
import com.cyvozo.lib_common.dialog.CommonDialog

class CheckLoginHelper private constructor(){

    companion object {
        /**
         * Created once on first access; the synchronized lazy mode keeps concurrent first calls
         * from building two instances.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            CheckLoginHelper()
        }
    }

    /**
     * Called once a login has been saved: checks at once that the new session is valid.
     */
    fun onLoginSuccess() {
        checkLogin()
    }

    fun checkLogin() {
        ZmChildParentsApplication.getAppComponent().apiService().checkLogin(
                LoginCheckBody(
                        DeviceInfo.getBrand(),
                        DeviceUtil.getDeviceId(BaseApplication.getInstance().applicationContext),
                        DeviceInfo.getModel()
                )
        )
                .compose(RxSchedulers.ioMain())
                .subscribeWith(object: ResponseSubscriber<BaseResponseBean<Any>>(){

                    override fun onSuccess(bean: BaseResponseBean<Any>?) {
                        "checkLoginException api onssSuccess: ${bean}".logObject()
                        // A null response and a code of 0 both leave the UI untouched; a non-zero
                        // code with a blank message also shows nothing, and a network failure is
                        // only logged.
                        if (null != bean) {
                            if (bean.code == 0) {
                                // 登录正常

                            } else {
                                // 登录异常 弹窗
                                if (!bean.message.isNullOrBlank()) {
                                    showExceptionLoginDialog(bean.message)
                                }
                            }
                        }
                    }

                    override fun onFailure(e: Throwable, flag: Boolean) {
                        "checkLoginException api onFailure: $e".logObject()
                    }
                })
    }

    private var exceptionDialog: CommonDialog? = null
    private fun showExceptionLoginDialog(message: String?) {
        var isDismissed = false
        val topActivity = ActivityLifeCycleHelper.topActivity
        "current topActivity:${topActivity}".logObject()
        if (null != topActivity) {
            // Declared before assignment so the lambda below can pass itself to
            // unregisterDestroyCallback.
            var destroyCallback: ((Activity) -> Unit)? = null
            // Runs for each destroyed activity, dismisses and clears the dialog only when the
            // destroyed one is the activity captured here, and unregisters itself on its first
            // call either way.
            destroyCallback = {
                if (topActivity == it) {
                    if (exceptionDialog?.isShowing == true) {
                        exceptionDialog?.dismiss()
                    }

                    isDismissed = true
                    exceptionDialog = null
                }

                ActivityLifeCycleHelper.unregisterDestroyCallback(destroyCallback!!)
            }
            ActivityLifeCycleHelper.registerDestroyCallback(destroyCallback)
            exceptionDialog = CommonDialog(topActivity,
                    message,
                    "",
                    topActivity.resources.getString(R.string.confirm),
                    ""
                    )
            // isDismissed is set only by the destroy callback; if that has already run, the new
            // dialog is discarded instead of being shown on a destroyed activity.
            if (!isDismissed) {
                exceptionDialog?.show()
            } else {
                exceptionDialog = null
            }

        }
    }

}
