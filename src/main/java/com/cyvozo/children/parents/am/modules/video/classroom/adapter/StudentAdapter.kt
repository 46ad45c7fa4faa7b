/*
 * Binds each StudentBean to one of several classroom row layouts, chosen by the item's view type.
 * Types 1 and 5 share the small-window layout of the user's own video, and type 4 rows are left
 * unbound. Every bound row gets a name, an avatar from setAccompanyIcon and an energy-fruit count.
 * It then gets type-specific status views and a screen-share animation.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.adapter

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.am.modules.video.signal.bean.ClassType
import com.cyvozo.children.parents.am.util.SvgaLoader
import com.cyvozo.children.parents.am.utils.image.ImageLoader2
import com.cyvozo.children.parents.am.modules.video.classroom.bean.StudentBean
import com.cyvozo.children.parents.am.modules.video.course.util.CommonUtil
import com.cyvozo.children.parents.am.modules.video.course.util.ViewUtils

/**
 * mData goes straight to the base adapter as its item list. classType only decides whether the
 * energy-fruit counter is hidden for one-to-one classes.
 */
class StudentAdapter(val mData: List<StudentBean>, val classType: Int) : BaseMultiItemQuickAdapter<StudentBean, BaseViewHolder>(mData) {

    init {
        addItemType(1, R.layout.item_class_me_video)//小窗模式的自己
        addItemType(5, R.layout.item_class_me_video)//小窗模式的自己
        addItemType(2, R.layout.item_class_students_normal)//全屏模式的学生列表
        addItemType(3, R.layout.item_class_students_fullscreen)//全屏模式 我自己的信息
        addItemType(4, R.layout.item_class_students_fullscreen_offline) //全屏模式 学生离线信息
    }

    override fun convert(helper: BaseViewHolder?, item: StudentBean?) {
        //暂时只需要处理类型4，，其他的类型如果有异常，再做处理
        if (helper!!.itemViewType == 4) return

        helper.setText(R.id.stuName, item!!.name)
        val stuInfo = helper.getView<ImageView>(R.id.stuIcon)

        setAccompanyIcon(stuInfo, item)

        if (classType == ClassType.ONE_TO_ONE) {
            //能量果隐藏
            helper.setVisible(R.id.energyFruitIcon, false)
        } else {
            // The count is capped for display: 99 shows "99", and 100 or more shows "99+".
            helper.setText(R.id.energyFruitIcon, if (item.supportNumbers >= 100) "99+" else item.supportNumbers.toString())
        }

        when (helper.itemViewType) {
            1, 5 -> {//自己的摄像头
                val stuVideoLayout = helper.getView<FrameLayout>(R.id.stuVideoLayout)

                // The camera surface appears only when it exists, the student is online and not on
                // stage. A student on stage gets a hidden video container instead.
                if (item.surfaceView != null && !item.isOnStage && item.isOnline) {
                    val surfaceView = item.surfaceView!!
                    // The surfaceView object lives on the bean, so each bind moves it into this
                    // row's container after the container is cleared.
                    CommonUtil.stripView(surfaceView)
                    ViewUtils.setRoundView(surfaceView, 5, false, false)
                    // Turning off on-top z-ordering keeps the surface below the window, so the
                    // row's other views can draw over the video.
                    surfaceView.setZOrderOnTop(false)
                    stuVideoLayout.removeAllViews()
                    stuVideoLayout.addView(surfaceView)
                    stuVideoLayout.visibility = View.VISIBLE
                } else {
                    stuVideoLayout.visibility = View.GONE
                }
                helper.getView<TextView>(R.id.energyFruitIcon).setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_magicfruit, 0, 0, 0)
                helper.setVisible(R.id.stuUpstairStatus, item.isOnStage)
                // The mute marker is suppressed while on stage, where the stage marker is shown
                // instead.
                helper.setVisible(R.id.stuMuteStatus, item.isMute && !item.isOnStage)
            }

            2 ->{//普通模式
                helper.setVisible(R.id.stuUpstairStatus, item.isOnStage)

                // Online rows use the active fruit icon and blue backgrounds. They show the
                // no-video marker only when the student is off stage and has no usable video.
                // Offline rows switch to the disabled icon and greyer colours and always hide that
                // marker.
                if (item.isOnline) {
                    helper.getView<TextView>(R.id.energyFruitIcon).setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_magicfruit, 0, 0, 0)
                    helper.setBackgroundColor(R.id.energyFruitIcon, 0xFF5277EB.toInt())
                    helper.setBackgroundColor(R.id.rightLayout, 0xFF3050B4.toInt())
                    helper.setVisible(R.id.stuNoVideoStatus,!item.isOnStage && !item.isVideoUsable)// 视频是否可用


                } else {

                    helper.getView<TextView>(R.id.energyFruitIcon).setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_magicfruit_disabled, 0, 0, 0)
                    helper.setBackgroundColor(R.id.energyFruitIcon, 0xFF95A3C9.toInt())
                    helper.setBackgroundColor(R.id.rightLayout, 0xFF7B87A7.toInt())
                    helper.setVisible(R.id.stuNoVideoStatus, false)

                }
            }
            3 -> {//全屏模式的自己
                if (item.isMyself) helper.setVisible(R.id.myself_mark, true)
            }
        }

        //显示共享屏幕
        val svgaImageView = helper.getView<SVGAImageView>(R.id.stuShareIcon)
        // While sharing, the animation is reloaded from assets on each bind. Otherwise it is
        // stopped with its frame cleared and made INVISIBLE, which keeps its space in the layout.
        if (item.isShareScreen) {
            svgaImageView.visibility = View.VISIBLE
            SvgaLoader.loadSvgaFromAssets(mContext, svgaImageView, "classroom/courseware_screen.svga")
        } else {
            svgaImageView.stopAnimation(true)
            svgaImageView.visibility = View.INVISIBLE
        }
        helper.setVisible(R.id.stuShareStatus, item.isShareScreen)
    }

    /**
     * Any non-empty avatar, whether an http URL or a local path, is loaded as a circle with the
     * online or offline default head as fallback. Without an avatar, partnerId picks the icon. For
     * example, partnerId 3 while offline gives img_head_ddx_disabled, and an unknown id gets the
     * default head.
     */
    fun setAccompanyIcon(stuInfo: ImageView, student: StudentBean) {
        val drawable = if (student.isOnline) R.drawable.img_head_zxm else R.drawable.img_head_zxm_disabled
        when {
            !TextUtils.isEmpty(student.avatar) && student.avatar!!.startsWith("http") -> //网络地址
                ImageLoader2.loadCircle(mContext, student.avatar, stuInfo, drawable)
            !TextUtils.isEmpty(student.avatar) -> //本地替换后的地址
                ImageLoader2.loadCircle(mContext, student.avatar, stuInfo, drawable)
            else -> {
                //没有上课头像信息使用默认的 student.partnerId 1 中教 2 芒芒 3多多象
                val icon: Int = when (student.partnerId) {
                    2 -> if (student.isOnline) R.drawable.img_head_mmt else R.drawable.img_head_mmt_disabled
                    3 -> if (student.isOnline) R.drawable.img_head_ddx else R.drawable.img_head_ddx_disabled
                    else -> drawable
                }
                stuInfo.setImageResource(icon)
            }
        }
    }
}
