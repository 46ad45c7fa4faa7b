/*
 * Sends an install-attribution report through WorkSpace.report. Its WorkSpaceConfig is built from
 * the API environment, the app's shared OkHttp client, the current user id and the device token
 * stored in SpUtils, and the outcome is only logged.
 */
package com.cyvozo.children.parents.am.util

import android.content.Context
import com.orhanobut.logger.Logger
import com.cyvozo.children.parents.am.ZmChildParentsApplication
import com.cyvozo.children.parents.am.helper.UserHelper
import com.cyvozo.lib_common.constants.ApiConfig
import com.cyvozo.lib_common.util.SpUtils
import com.cyvozo.lib_common.util.StringUtils2
import com.zm.worklibrary.WorkSpace
import com.zm.worklibrary.WorkSpaceCallBack
import com.zm.worklibrary.WorkSpaceConfig
import kotlin.jvm.JvmStatic

/**
 * 描述： 统计归因工具
 */
object ReportInstallInfoHelper {


    /**
     * Exposes the method as a static on the Java side, so Java code can call it without going
     * through INSTANCE.
     */
    @JvmStatic
    public fun initReportInstallInfo(context: Context) {
        var environment: String
        // Any exception while building the config or calling report is caught and ignored.
        try {
            // ApiConfig.environment values 1, 2 and 3 map to test, uat and pro; any other value
            // also reports to test.
            when (ApiConfig.environment) {
                1 -> environment = "test"
                2 -> {
                    environment = "uat"
                }
                3 -> {
                    environment = "pro"
                }
                else -> environment = "test"
            }
            // Read from the "deviceToken" key. When StringUtils2 reports it empty, an empty string
            // is passed on instead.
            val deviceID = SpUtils.getInstance().getString("deviceToken")
            // The IMEI field is always sent as an empty string.
            val workSpaceConfig = WorkSpaceConfig.serverType(environment)
                    .okhttpClient(ZmChildParentsApplication.getAppComponent().httpClient())
                    .appId("YOUR_APP_ID")
                    .userId(UserHelper.getUserInfo().userId.toString())
                    .deviceId(if (StringUtils2.isEmpty(deviceID)) "" else deviceID)
                    .iMei("")
                    .context(context)

            WorkSpace.report(workSpaceConfig, object : WorkSpaceCallBack {
                override fun onSuccess() {
                    Logger.d("onSuccess==========")
                }

                override fun onFail(message: String) {
                    Logger.d("onFail==========$message")
                }
            })
        } catch (e: Exception) {

        }
    }

}
