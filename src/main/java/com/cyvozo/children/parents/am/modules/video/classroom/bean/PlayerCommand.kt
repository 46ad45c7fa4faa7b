package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** What the courseware asks its audio or video player to do. */
enum class PlayerCommand(val cmd: String) {
    PLAY("play"), PAUSE("pause"), RESUME("resume"), STOP("stop");

    companion object {
        @JvmStatic
        fun getCmdByString(cmd: String?): PlayerCommand? = values().firstOrNull { it.cmd.equals(cmd, true) }
    }
}
