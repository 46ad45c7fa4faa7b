/*
 * Shows a short notice at the end of the device check. It picks a success or failure icon and
 * texts from `resultOk`, shows no dark overlay behind itself, and closes itself 3000 ms after it
 * is built, whatever the user does. Its lifecycle overrides only log and then hand over to
 * `Dialog`.
 */
package com.cyvozo.children.parents.am.modules.autodetect.fragment

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.view.WindowManager
import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.am.modules.autodetect.log.log
import android.widget.TextView

/**
 * 设备检测 结束
 */
class AdResultDialog(context: Context, resultOk: Boolean) : Dialog(context) {

    /**
     * A no-argument `Handler` binds to the looper of the thread that builds the dialog, so the
     * auto-close callback runs on that thread, and that thread needs a looper.
     */
    val mHandler = Handler()

    init {
        // The transparent window background lets the layout's own shape show, and clearing
        // `FLAG_DIM_BEHIND` leaves the screen behind at full brightness.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // The content view has to be set before the `findViewById` calls below, or they find
        // nothing.
        setContentView(R.layout.layout_detect_notice)
        val resultTip = findViewById<TextView>(R.id.resultTip)
        val resultContent = findViewById<TextView>(R.id.resultContent)
        if (resultOk) {
            // The icon goes only on the left of the text, because the zeros for the other three
            // sides mean no drawable there.
            resultTip.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.icon_ad_success_tip,
                0,
                0,
                0
            )
            resultTip.text =
                context.resources.getString(R.string.ad_succeed_tip)
            resultContent.text =
                context.resources.getString(R.string.ad_succeed_content)
        } else {
            resultTip.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.icon_ad_fail_tip, 0, 0, 0
            )
            resultTip.text =
                context.resources.getString(R.string.ad_failed_tip)
            resultContent.text =
                context.resources.getString(R.string.ad_failed_content)
        }
        // The close is scheduled once here, so the dialog lasts 3000 ms from when it is built, not
        // from when it is shown.
        mHandler.postDelayed({ dismiss() }, 3000)

    }

    override fun onDetachedFromWindow() {
        "弹框 onDetachedFromWindow".log()
        super.onDetachedFromWindow()
    }

    override fun onStop() {
        "弹框 onStop".log()
        super.onStop()
    }

}
