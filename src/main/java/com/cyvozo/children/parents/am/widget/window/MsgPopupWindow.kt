/*
 * Shows a short message in a popup centered above an anchor view and hides it after two seconds.
 * The popup's root view and text view are captured when its layout inflates. showTopView measures
 * the content to place it, closes any popup already open, shows the new one and starts a
 * two-second RxJava timer. Every dismissal disposes that timer.
 */
package com.cyvozo.children.parents.am.widget.window

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.cyvozo.children.parents.am.R
import com.cyvozo.lib_common.util.DensityUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class MsgPopupWindow constructor( mContext:Context) {
    private var mPopupWindow: CommonPopupWindow? = null    // 顶部popup
    private val offsetPx = DensityUtils.dp2px(8f)
    private var tvMsg: TextView? = null
    private var contentView: View? = null
    /**
     * Holds the pending auto-hide timer so dismissal can cancel it.
     */
    var dispose: Disposable?=null

    fun dismiss() {
        if (mPopupWindow != null && mPopupWindow!!.isShowing()) {
            mPopupWindow?.dismiss()
        }
    }

    init {
        mPopupWindow = CommonPopupWindow.Builder(mContext)
            .setLayoutId(R.layout.popup_bottom_msg)
            .setOutsideTouchable(false)    // 设置PopupWindow以外是否可点击
            .setOnViewInflatedListener(object : CommonPopupWindow.OnViewInflatedListener {
                override fun onInflated(
                    view: View,
                    layoutResId: Int
                ) {
                    contentView=view;
                    tvMsg = view.findViewById<View>(R.id.tv_msg) as TextView;
                }
            })
            .build()


        // Disposes the current timer on any dismissal, so a timer left over from an earlier
        // showing cannot close a later one.
        mPopupWindow!!.setOnDismissListener(PopupWindow.OnDismissListener {
            if (!dispose?.isDisposed!!) {
                dispose?.dispose()
            }

        })
    }

    /**
     * Does nothing until the inflate callback has set tvMsg.
     */
    fun setMsg(msg: String) {
        tvMsg?.text =msg
    }

    fun showTopView(showTopView: View) {
        val location = IntArray(2)
        showTopView.getLocationOnScreen(location) // 获得view在当前屏幕的位置

        // Measuring with 0,0 gives unspecified specs, so the content reports its natural size
        // before it is placed.
        contentView!!.measure(0,0);
        // For example, an anchor at x=100 and 60 wide with 200-wide content gives 100-100+30=30,
        // which centers the popup over the anchor.
        val x: Int = location[0] - contentView!!.getMeasuredWidth() / 2 +showTopView.getWidth()/2
        // For example, an anchor top at 500 with content 80 high and an 8dp gap of 24px gives
        // 500-80-24=396.
        val y: Int = location[1] - contentView!!.getMeasuredHeight()-offsetPx
        // Dismissing first fires the dismiss listener, which disposes the previous timer before a
        // new one is assigned below.
        dismiss()
        mPopupWindow!!.showAtLocation(showTopView, Gravity.NO_GRAVITY,x, y)

        dispose = Observable.timer(2, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                dismiss()
            }



    }



}
