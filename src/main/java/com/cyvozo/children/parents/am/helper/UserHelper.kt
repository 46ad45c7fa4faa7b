package com.cyvozo.children.parents.am.helper

import com.cyvozo.children.parents.am.api.bean.UserInfo
import com.cyvozo.children.parents.am.util.UserInfoStore

/**
 * The signed-in user as the benchmark screens read it: the stored UserInfo, never null.
 */
object UserHelper {

    @JvmStatic
    fun getUserInfo(): UserInfo = UserInfoStore.loadUserInfo() ?: UserInfo()
}
