package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** Whether this user may operate the game courseware now. */
class ZMGPermissionOwn(var hasPermission: Boolean = false)
