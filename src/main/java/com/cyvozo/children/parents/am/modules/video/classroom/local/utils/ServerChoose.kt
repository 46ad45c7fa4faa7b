package com.cyvozo.children.parents.am.modules.video.classroom.local.utils

import android.content.Context
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean

/**
 * The server that hands the unpacked game coursewares to the courseware page: the app's own
 * LocalServer on this device, started by the room and released when it closes.
 */
object ServerChoose {
    private var server: LocalServer? = null

    @Synchronized
    fun start(context: Context) {
        if (server == null) {
            server = LocalServer(context)
        }
        server!!.start()
    }

    @Synchronized
    fun release() {
        server?.stop()
        server = null
    }

    /** The entry page of a game unpacked under GameFileUtils.gameVerFolderPath: its web-mobile folder. */
    fun getBaseUrl(context: Context, game: GameCoursewareBean): String {
        return "http://127.0.0.1:${LocalServer.PORT_8080}/${game.gameId}/${game.version}/${GameFileUtils.UN_ZIP_FOLDER_NAME}/index.html"
    }
}
