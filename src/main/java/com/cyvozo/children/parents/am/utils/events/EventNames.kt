/*
 * Holds compile-time string constants, grouped under comment headers for courseware, socket,
 * classroom, AI classroom and AI socket events. Most values are the snake_case form of the
 * constant's name, and AI variants add an ai_ prefix. Every name ending in Minus1 maps to its
 * plain counterpart's value plus _-1, so getSocketUrlMinus1 is get_socket_url_-1 beside
 * get_socket_url. The object only stores these values; nothing here reads, sends or checks them.
 */
package com.cyvozo.children.parents.am.utils.events

/**
 * Each member is a const val, so Kotlin inlines the value into every caller at compile time, and a
 * changed value reaches only callers that are recompiled. Not every value follows the snake_case
 * pattern: classError and superviseError hold "class error" and "supervise error" with a space,
 * and log is just "log". Word splits can also differ from the name, as coursewareLoadslide is
 * courseware_loadslide.
 */
object EventNames {
    /// ==========================课件相关==========================
    /// 获取学习任务列表
    const val studentHomework = "student_homework"

    /// 获取课件zml链接
    const val coursewareZmlUrl = "courseware_zml_url"

    /// 获取课件zml链接错误
    const val coursewareZmlUrlMinus1 = "courseware_zml_url_-1"

    /// 获取本地课件
    const val fetchLocalCourseware = "fetch_local_courseware"

    /// 本地课件地址
    const val localCoursewareUri = "local_courseware_uri"

    /// 获取课件文件
    const val fetchCoursewareFiles = "fetch_courseware_files"

    /// 获取课件清单
    const val fetchCoursewareManifest = "fetch_courseware_manifest"

    /// 课件加载完成
    const val coursewareLoaded = "courseware_loaded"

    /// 课件zml下载失败
    const val coursewareZmlFail = "courseware_zml_fail"

    /// 课件PPT下载失败
    const val coursewarePptFail = "courseware_ppt_fail"



    /// 课件PPT翻页
    const val coursewareLoadslide = "courseware_loadslide"

    /// 切换在线课件模式
    const val coursewareSwitch = "courseware_switch"

    /**
     * Its kty_classroom_ prefix matches ktyClassroomEnter and ktyClassroomExit in the classroom
     * section, though it sits among the courseware values. Further down, the second socket header
     * holds only ai_socket_ values mirroring the first socket section. Two values from that first
     * section have no ai_ counterpart: socketCreateError and socketOperationNotify.
     */
    const val ktyClassroomRefresh = "kty_classroom_refresh"




    /// ==========================socket相关==========================
    /// SocketCreate错误，老师端在进入案场时失败
    const val socketCreateError = "socket_create_error"

    // socket错误
    const val socketError = "socket_error"

    // 连接成功
    const val socketConnect = "socket_connect"

    // 断开连接
    const val socketDisconnect = "socket_disconnect"

    // 连接错误
    const val socketConnectError = "socket_connect_error"

    // 连接超时
    const val socketConnectTimeout = "socket_connect_timeout"

    // 开始重连
    const val socketReconnect = "socket_reconnect"

    // 重连错误
    const val socketReconnectError = "socket_reconnect_error"

    // 重连失败
    const val socketReconnectFailed = "socket_reconnect_failed"

    // 加入房间
    const val socketJoin = "socket_join"

    // 重连加入房间
    const val socketJoinAck = "socket_join_ack"

    // 上课
    const val socketLessonStart = "socket_lesson_start"

    // 下课
    const val socketLessonEnd = "socket_lesson_end"

    // 自动下课
    const val socketAutoClose = "socket_auto_close"

    // 状态更新
    const val socketGetState = "socket_get_state"

    // 用户加入房间
    const val socketUserJoinRoom = "socket_user_join_room"

    // 用户离开房间
    const val socketUserLeaveRoom = "socket_user_leave_room"

    // 用户被踢出房间
    const val socketUserKicked = "socket_user_kicked"

    // 用户连接socket
    const val socketUserConnect = "socket_user_connect"

    // 用户断开socket连接
    const val socketUserDisconnect = "socket_user_disconnect"

    // 仅仅refresh通道
    const val socketRefreshChannel = "socket_refresh_channel"

    // 切换音频
    const val socketAudioChannel = "socket_audio_channel"

    // 状态更新通知
    const val socketOperationNotify = "socket_operation_notify"

    /// ==========================课堂相关==========================
    /// 老师端进入案场
    const val ktyClassroomEnter = "kty_classroom_enter"

    /// 老师端退出案场
    const val ktyClassroomExit = "kty_classroom_exit"

    // 调用腾讯直播间创建接口失败
    const val tencentRoomCreate = "tencent_room_create"

    // 调用腾讯签名接口失败
    const val tencentSign = "tencent_sign"

    // 调用腾讯签名接口异常
    const val tencentSignMinus1 = "tencent_sign_-1"

    // 获取socket地址失败
    const val getSocketUrl = "get_socket_url"

    // 获取socket地址请求异常
    const val getSocketUrlMinus1 = "get_socket_url_-1"

    // 调用服务端检测课程状态失败
    const val lessonCheckStatus = "lesson_check_status"

    // 调用服务端检测课程状态请求异常
    const val lessonCheckStatusMinus1 = "lesson_check_status_-1"

    // 返回通道切换
    const val lessonChannel = "lesson_channel"

    // 加入腾讯房间
    const val joinRoom = "join_room"

    // 直播请求
    const val mediaStreamSuccess = "media_stream_success"

    // 推流成功
    const val pushTencentStream = "push_tencent_stream"

    // 点击home键
    const val lessonHomeKey = "lesson_home_key"

    // 退出教室页面
    const val lessonBackDestroy = "lesson_back_destroy"

    // 视频指令返回通道异常
    const val lessonLiveBroadcaster = "lesson_live_broadcaster"

    // 课堂button监听缓存事件日志
    const val chatMessageCatchUpEvents = "chat_message_catch_up_events"

    // tencent sdk丢到后台的监听加入房间事件
    const val chatMessage = "chat_message"

    // 上下课异常
    const val classError = "class error"

    // 监督日志的上传异常
    const val superviseError = "supervise error"

    // 新的进入教室前接口请求的监控
    const val lessonEnterStatus = "lesson_enter_status"

    // 日志上传的日志调用统计
    const val log = "log"

    /// md5码比较错误
    const val md5CheckError = "md5_check_error"

    /// 零点停的问题，进入脚本错误
    const val coursewareWebviewError = "courseware_webview_error"

    /// 零点停问题， ppt课件打开失败
    const val coursewarePptStart = "courseware_ppt_start"

    /// 原生视频课件错误
    const val coursewareNativePlayError = "courseware_native_play_error"

    /// 视频课件脚本指令执行失败
    const val coursewareVideoCommandError = "courseware_video_command_error"

    /// js脚本上传
    const val jsLog = "js_log"
    // ==========================AI课堂相关==========================

    /// AI接受到socket的【player_join】消息弹出案场点击事件
    const val aiJoinRoom = "ai_join_room"


    /// 离开教室页面
    const val aiLessonBackDestroy = "ai_lesson_back_destroy"

    /// 点击HomeKey
    const val aiLessonHomeKey = "ai_lesson_home_key"

    /// 加入房间
    const val aiLessonChannel = "ai_lesson_channel"

    /// AI课堂异常
    const val aiClassError = "ai_class_error"


    /// 调用名师课堂直播服务直播间创建接口失败
    const val aiTencentRoomCreate = "ai_tencent_room_create"

    /// 课件加载
    const val aiCoursewareReady = "ai_courseware_ready"

    /// 老师端接收alert后进行的课件播放
    const val aiSocketPlayResource = "ai_socket_play_resource"

    /// PPT翻页
    const val aiCoursewareLoadslide = "ai_courseware_loadslide"

    /// 切换在线课件
    const val aiCoursewareSwitch = "ai_courseware_switch"

    // ==========================AI课堂socket相关==========================
    /// 获取socket地址失败
    const val aiGetSocketUrl = "ai_get_socket_url"

    /// 获取socket地址请求异常
    const val aiGetSocketUrlMinus1 = "ai_get_socket_url_-1"

    /// 调用服务端检测课程状态失败
    const val aiLessonCheckStatus = "ai_lesson_check_status"

    /// 调用服务端检测课程状态请求异常
    const val aiLessonCheckStatusMinus1 = "ai_lesson_check_status_-1"

    // 视频指令返回通道异常
    const val aiLessonLiveBroadcaster = "ai_lesson_live_broadcaster"

    // 直播请求，包括 create 和 join
    const val aiMediaStreamSuccess = "ai_media_stream_success"

    // 推流成功
    const val aiPushTencentStream = "ai_push_tencent_stream"















    /// 播放准备（AI）
    const val aiSocketPlayPrepare = "ai_socket_play_prepare"

    /// 理论课正常下载
    const val aiDownloadCompleted = "ai_download_compeleted"

    /// 理论课下载失败
    const val aiDownloadFail = "ai_download_fail"

    /// 理论课解压成功，可以进入教室上课
    const val aiDownloadUnzipSuccess = "ai_download_unzip_success"

    /// 理论课解压失败
    const val aiDownloadUnzipFail = "ai_download_unzip_fail"

    /// 理论课从本地加载
    const val loadZmgLocal = "load_zmg_local"

    /// AI理论课从服务端加载
    const val aiLoadZmgOnline = "ai_load_zmg_online"

    /// 从本地加载理论课课件
    const val aiLoadZmgLocal = "ai_load_zmg_local"

    /// 从服务端加载理论课课件
    const val loadZmgOnline = "load_zmg_online"

    /// 验收课请求错误
    const val zmgGameIdError = "zmg_game_id_error"



    // ==========================socket相关==========================
    /// socket错误
    const val aiSocketError = "ai_socket_error"

    /// 连接成功
    const val aiSocketConnect = "ai_socket_connect"

    /// 断开连接
    const val aiSocketDisconnect = "ai_socket_disconnect"

    // 连接错误
    const val aiSocketConnectError = "ai_socket_connect_error"

    // 连接超时
    const val aiSocketConnectTimeout = "ai_socket_connect_timeout"

    // 开始重连
    const val aiSocketReconnect = "ai_socket_reconnect"

    // 重连错误
    const val aiSocketReconnectError = "ai_socket_reconnect_error"

    // 重连失败
    const val aiSocketReconnectFailed = "ai_socket_reconnect_failed"

    // 重连加入房间
    const val aiSocketJoinAck = "ai_socket_join_ack"

    // 用户连接socket
    const val aiSocketUserConnect = "ai_socket_user_connect"

    // 用户断开socket连接
    const val aiSocketUserDisconnect = "ai_socket_user_disconnect"

    // 上课
    const val aiSocketLessonStart = "ai_socket_lesson_start"

    // 自动下课
    const val aiSocketAutoClose = "ai_socket_auto_close"

    // 加入房间
    const val aiSocketJoin = "ai_socket_join"

    // 用户加入房间
    const val aiSocketUserJoinRoom = "ai_socket_user_join_room"

    // 用户离开房间
    const val aiSocketUserLeaveRoom = "ai_socket_user_leave_room"

    // 用户被踢出房间
    const val aiSocketUserKicked = "ai_socket_user_kicked"

    // 下课
    const val aiSocketLessonEnd = "ai_socket_lesson_end"

    // 仅仅refresh通道
    const val aiSocketRefreshChannel = "ai_socket_refresh_channel"

    // 状态刷新
    const val aiSocketGetState = "ai_socket_get_state"

    // 切换音频
    const val aiSocketAudioChannel = "ai_socket_audio_channel"

}
