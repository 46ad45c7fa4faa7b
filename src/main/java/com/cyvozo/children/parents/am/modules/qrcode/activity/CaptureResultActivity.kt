/*
 * Shows the screen that follows a QR scan. The toolbar's left button opens MainActivity, and the
 * rescan button returns to the previous screen and logs an analytics event.
 */
package com.cyvozo.children.parents.am.modules.qrcode.activity

import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity
import com.cyvozo.children.parents.am.util.UserInfoStore
import com.cyvozo.lib_common.base.ui.BaseActivity
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.DateUtils
import android.view.View
import com.cyvozo.children.parents.am.widget.CommonToolBar
import java.util.HashMap

class CaptureResultActivity : BaseActivity() {

    /**
     * Each getter calls findViewById on every access, so the lookup is repeated rather than
     * cached.
     */
    private val toolbar: CommonToolBar get() = findViewById(R.id.toolbar)
    private val scanAgain: View get() = findViewById(R.id.scanAgain)

    override fun attachLayoutRes(): Int {
        return R.layout.activity_capture_result
    }

    override fun initData() {
        toolbar.setLeftClickListener { go2Next(MainActivity::class.java) }
        scanAgain.setOnClickListener {
            // 重新扫码
            back2Pre()

            // The "rescan_zmg" event carries the stored user key and the click time, formatted
            // with the DATE_TIME_DOT pattern.
            val map = HashMap<String, String>()
            map["userId"] = UserInfoStore.getUserKey()
            map["reScanTime"] = DateUtils.formatWithPattern(System.currentTimeMillis(), DateUtils.DATE_TIME_DOT)
            AnalyticsUtils.trackEventWithParams(this, "rescan_zmg", map)
        }
    }
}
