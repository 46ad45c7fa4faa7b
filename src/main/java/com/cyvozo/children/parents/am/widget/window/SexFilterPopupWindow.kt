/*
 * Builds a full-width drop-down popup with one radio button per option string and reports the
 * chosen index. The radio group and the shadow view are captured when the layout inflates. The
 * init block then wires three paths: a tap on the shadow closes the popup, a check change reports
 * its id and closes the popup, and any close calls onDismissed. setSortList must run before the
 * popup is shown, because the options exist only once it has added them. Each button's id is its
 * list index, so a checked id is also the option's position.
 */
package com.cyvozo.children.parents.am.widget.window

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import com.cyvozo.children.parents.am.R
import com.cyvozo.lib_common.util.DensityUtils

class SexFilterPopupWindow constructor(val mContext: Context) {
    private var mPopupWindow: CommonPopupWindow? = null
    private var mRadioGroup: RadioGroup? = null
    private var outShadow: View? = null
    /**
     * Fixed size of the right-hand icon on each option and the fixed row height, all converted
     * from dp to pixels.
     */
    private val iconHeightPx = DensityUtils.dp2px(10f)
    private val iconWidthPx = DensityUtils.dp2px(14f)
    private val itemHeightPx = DensityUtils.dp2px(52f)
    /**
     * Optional listener; when it is null, selecting an option and closing the popup still work.
     */
    var onConfirmActionListener: OnConfirmActionListener? = null

    fun setSortList(sortList: List<String>) {
        val length = sortList.size
        for (i in 0 until length) {
            val rb = LayoutInflater.from(mContext).inflate(R.layout.popup_sex_item, null) as RadioButton
            val rlp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeightPx)
            rb.layoutParams = rlp
            // Using the index as the id is what lets onCheckedChanged pass checkedId straight on
            // as a position.
            rb.id = i
            rb.text = sortList[i]
            rb.isChecked = false
            setDrawableRight(rb, R.drawable.sel_class_gender)
            mRadioGroup!!.addView(rb)

            // Tapping the option that is already checked causes no check change, so this listener
            // closes the popup in that case instead.
            rb.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (i == mRadioGroup!!.checkedRadioButtonId) {
                        mPopupWindow!!.dismiss()
                    }
                }
            })
        }
    }

    private fun setDrawableRight(button: RadioButton, resId: Int) {
        //通过id拿到图片
        val right = mContext.resources.getDrawable(resId)
        // 这一步必须要做,否则不会显示.
        // 第一个参数   ：左上角的x轴坐标
        // 第二个参数   ：左上角的y轴坐标
        // 第三个参数   ：右下角的x轴坐标
        // 第四个参数   ：右下角的y轴坐标
        right.setBounds(0, 0, iconWidthPx, iconHeightPx)
        // Only the right slot is set, so the left, top and bottom drawables are cleared.
        button.setCompoundDrawables(null, null, right, null)
    }

    /**
     * onItemSelected receives the list index of the chosen option. onDismissed runs on every
     * close, including the close after a selection.
     */
    interface OnConfirmActionListener {
        fun onItemSelected(position: Int)
        fun onDismissed()
    }

    /**
     * xoff and yoff are passed through unchanged, in pixels, relative to the anchor's bottom-left
     * corner.
     */
    fun showAsDropDown(view: View, xoff: Int, yoff: Int) {
        mPopupWindow!!.showAsDropDown(view, xoff, yoff)
    }

    init {
        mPopupWindow = CommonPopupWindow.Builder(mContext)
            .setLayoutId(R.layout.popup_sex)
            .setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true) // 设置PopupWindow以外是否可点击
            .setOnViewInflatedListener(object : CommonPopupWindow.OnViewInflatedListener {
                       override fun onInflated(
                            view: View,
                            layoutResId: Int
                        ) {
                            mRadioGroup = view.findViewById<View>(R.id.radioGroup) as RadioGroup;
                            outShadow = view.findViewById<View>(R.id.outShadow);
                        }
                    })
            .build()

        // outShadow is set only by the inflate callback, so this line needs that callback to have
        // run during build.
        outShadow!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPopupWindow!!.dismiss();
            }
        })

        mRadioGroup!!.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                if (onConfirmActionListener != null) {
                    // The selection is reported before the popup closes, so listeners see
                    // onItemSelected and then onDismissed.
                    onConfirmActionListener!!.onItemSelected(checkedId)
                }
                mPopupWindow!!.dismiss()
            }
        })

        mPopupWindow!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                if (onConfirmActionListener != null) {
                    onConfirmActionListener!!.onDismissed()
                }
            }
        })
    }


}
