/*
 * Shows a narrow popup that lists, as icons, only the tools not currently selected; tapping an
 * icon reports its type, closes the popup and makes that tool the only selected one. The popup is
 * built at construction, and its inflation callback captures the container that icons are added
 * to. showAtLocation opens the popup and then rebuilds the icons, so the container must already be
 * captured. setLocation stores the offsets used by the one-argument overload, and every dismissal
 * is forwarded to the listener's dismissMonitor.
 */
package com.cyvozo.children.parents.am.widget.window

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ToolsBean
import com.cyvozo.lib_common.util.DensityUtils

class ToolsPopupWindow(val mContext: Context, val mData: MutableList<ToolsBean>) {
    var onConfirmActionListener: OnConfirmActionListener? = null

    /**
     * 常量
     */
    private val _60DP = DensityUtils.dpToPx(60.0f)
    /**
     * Icon width and height; with 5dp margins on each side an icon spans 50+5+5=60dp, the popup's
     * width.
     */
    private val _50DP = DensityUtils.dpToPx(50.0f)
    private val _54DP = DensityUtils.dpToPx(54.0f)
    private val _5DP = DensityUtils.dpToPx(5.0f)
    private val _8DP = DensityUtils.dpToPx(8.0f)
    /**
     * view
     */
    private var containerLayout: LinearLayout? = null
    /**
     * 信息
     */
    private var locationX: Int = 0
    private var locationY: Int = 0
    /**
     * 封装PopupWindow
     */
    private var mPopupWindow: CommonPopupWindow? = CommonPopupWindow.Builder(mContext)
            .setLayoutId(R.layout.popup_tools)
            .setSize(_60DP, WindowManager.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .setOnViewInflatedListener(object : CommonPopupWindow.OnViewInflatedListener {
                override fun onInflated(view: View, index: Int) {
                    // containerLayout stays null until this runs, and showPopupWindow relies on it
                    // being set.
                    containerLayout = view.findViewById<View>(R.id.containerLayout) as LinearLayout
                }
            })
            .build()

    init {
        // The listener is read at dismissal time, so one assigned after construction is still
        // called.
        mPopupWindow!!.setOnDismissListener { onConfirmActionListener?.dismissMonitor() }
    }

    fun showPopupWindow() {
        // Clears the last build so icons are not duplicated on each show.
        containerLayout?.removeAllViews()
        /**
         * 未被选中的工具信息宿
         */
        mData.filterNot { it.isSelected }
                .forEach { toolsBean: ToolsBean ->
                    val view = ImageView(mContext)
                    val params = LinearLayout.LayoutParams(_50DP, _54DP)
                    params.setMargins(_5DP, _8DP, _5DP, 0)
                    view.layoutParams = params
                    var imageRes = 0
                    when (toolsBean.type) {
                        1 -> {
                            imageRes = R.drawable.icon_pencil
                        }
                        2 -> {
                            imageRes = R.drawable.icon_rubber
                        }
                        3 -> {
                            imageRes = R.drawable.icon_upload_pictures
                        }
                    }
                    view.setImageResource(imageRes)
                    containerLayout!!.addView(view)
                    view.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // The listener is called before the flags change, so during
                            // onCheckType mData still holds the old selection.
                            onConfirmActionListener?.onCheckType(toolsBean.type)
                            mPopupWindow!!.dismiss()
                            // Exactly one tool ends up selected, and the next show leaves it out.
                            mData.forEach { it.isSelected = false }
                            toolsBean.isSelected = true
                        }

                    })
                }
    }

    fun setLocation(x: Int, y: Int) {
        // Shifts x left by 5dp; for example, if 5dp is 10px, x=100 is stored as 90.
        this.locationX = x - _5DP
        this.locationY = y
    }

    fun showAtLocation(view: View) {
        showAtLocation(view, Gravity.BOTTOM or Gravity.LEFT, locationX, locationY)
    }

    fun showAtLocation(view: View, gravity: Int, x: Int, y: Int) {
        mPopupWindow!!.showAtLocation(view, gravity, x, y)
        // Icons are rebuilt from mData after the popup is shown, on every show.
        showPopupWindow()
    }

    fun dismiss() {
        // Calling this when nothing is shown, or the popup is null, does nothing.
        if (mPopupWindow != null) {
            if (mPopupWindow!!.isShowing) {
                mPopupWindow?.dismiss()
            }
        }
    }

    interface OnConfirmActionListener {
        fun onCheckType(type: Int)
        fun dismissMonitor()
    }

}
