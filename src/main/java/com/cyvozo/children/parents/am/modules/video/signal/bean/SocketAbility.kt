package com.cyvozo.children.parents.am.modules.video.signal.bean

/** The whiteboard tools this client can draw; sent as "ability" in the socket query. */
enum class SocketAbility(val toolName: String) {
    BRUSH("brush"), ERASER("eraser"), ERASER_RECTANGLE("eraserrectangle"), LINE("line"),
    LINE_ARROW("linearrow"), RECTANGLE("rectangle"), ELLIPSE("ellipse"), TRIANGLE("triangle"),
    TEXT_TOOL("texttool");

    companion object {
        @JvmStatic
        fun getAllAbility(): String = values().joinToString(",") { it.toolName }
    }
}
