/*
 * Holds one classroom participant's profile and live state (online, on stage, hand raised, muted,
 * video and screen sharing) as a mutable, serializable list item. The primary constructor sets the
 * core fields, and every other constructor delegates to it before filling extra ids.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.bean

import android.view.SurfaceView
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * @describe: 学生信息
 */
class StudentBean(
    var name: String?,
    var mobile: String?,
    var role: String?,
    var isMyself: Boolean,
    var studentType: Int
) : MultiItemEntity, Serializable {

    var agoraUid: String? = null
    var gender: String? = null

    var isOnline: Boolean = false

    var isOnStage: Boolean = false

    var isCloseVoice: Boolean = false

    var isHandUp: Boolean = false

    var isMute: Boolean = false

    var isAiLesson: Boolean = false

    var pointLeftTop: List<Float>? = null

    var pointRightBottom: List<Float>? = null

    var isVideoUsable: Boolean = false

    var surfaceView: SurfaceView? = null

    var supportNumbers: Int = 0

    var userId: String? = ""

    var partnerId: Int = -1

    var controlState: String? = null

    var clientVersion: String? = null

    var isShareScreen: Boolean = false

    var avatar: String? = null

    var socketId: String? = null

    /**
     * Runs the primary constructor first, then overwrites userId (default "") and avatar (default
     * null).
     */
    constructor(name: String?, mobile: String?, role: String?, isMyself: Boolean, studentType: Int, userId: String?, avatar: String?) : this(name, mobile, role, isMyself, studentType) {
        this.userId = userId
        this.avatar = avatar
    }

    /**
     * agoraUid comes third here, before role, unlike the primary constructor's order.
     */
    constructor(name: String?, mobile: String?, agoraUid: String?, role: String?, isMyself: Boolean, studentType: Int) : this(name, mobile, role, isMyself, studentType) {
        this.agoraUid = agoraUid
    }

    /**
     * Gives null texts, isMyself false and studentType 0.
     */
    constructor() : this(null, null, null, false, 0)


    /**
     * Returns studentType, so a multi-item adapter picks this row's layout from it.
     */
    override fun getItemType(): Int {
        return this.studentType
    }

}
