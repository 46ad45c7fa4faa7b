/*
 * Defines the fixed set of tracking events the media layer can report. They cover room entry and
 * exit, remote and local audio/video callbacks, network and CPU conditions, device and lesson
 * metadata, and entries tied to particular vendor SDKs (the tencent_ and zego_ ones). Each
 * constant carries one string id, passed to the constructor and read back through getEventId. That
 * string, not the constant name, identifies the event, and every id in the list is distinct, so an
 * id maps back to a single constant.
 */
package com.cyvozo.media.base.log;

/**
 * 打点统计事件类型枚举类
 */
public enum ZMMediaCoreEvent {

    /**
     * 进入房间
     */
    ENTER_ROOM("enter_room"),

    /**
     * 加入房间
     */
    JOIN_ROOM("join_room"),

    /**
     * 加入房间成功
     */
    JOIN_ROOM_SUCCESS("join_room_success"),

    /**
     * 加入房间成功
     */
    JOIN_ROOM_SUCCESS2("join_room_success2"),

    /**
     * 加入房间失败
     */
    JOIN_ROOM_FAILED("join_room_failed"),

    /**
     * 远端用户加入频道
     */
    REMOTE_JOIN("remote_join"),

    /**
     * 远端用户离开
     */
    REMOTE_LEAVE("remote_leave"),

    /**
     * 远端用户视频卡顿
     */
    REMOTE_VIDEO_FROZEN("remote_video_frozen"),

    /**
     * 远端用户视频恢复
     */
    REMOTE_VIDEO_PLAY("remote_video_play"),

    /**
     * 本地视频数据回调
     */
    LOCAL_VIDEO("local_video"),

    /**
     * 本地视频数据回调失败
     */
    LOCAL_VIDEO_FAILED("local_video_failed"),

    /**
     * 本地音频数据获取失败
     */
    LOCAL_AUDIO_FAILED("local_audio_failed"),

    /**
     * 远端视频数据回调
     */
    REMOTE_VIDEO("remote_video"),

    /**
     * 退出房间
     */
    LEAVE_ROOM("leave_room"),

    /**
     * 退出房间成功
     */
    LEAVE_ROOM_SUCCESS("leave_room_success"),

    /**
     * 退出房间失败
     */
    LEAVE_ROOM_FAILED("leave_room_failed"),

    /**
     * 远端音频数据回调
     */
    REMOTE_AUDIO("remote_audio"),

    /**
     * 本地音频数据回调
     */
    LOCAL_AUDIO("local_audio"),

    /**
     * 客户端角色
     */
    CLIENT_ROLE("client_role"),

    /**
     * 当前用户ID
     */
    CHANGE_UID("change_uid"),

    /**
     * 客户端类型
     */
    CLIENT_TYPE("client_type"),

    /**
     * SDK错误
     */
    ROOM_OCCURRED_ERROR("room_occurred_error"),

    /**
     * SDK告警
     */
    ROOM_WARN("room_warn"),

    /**
     * 用户被踢出房间
     */
    LEAVE_ROOM_KICKED("leave_room_kicked"),

    /**
     * 获取SDK服务使用权限成功
     */
    SIGN_ROOM_SUCCESS("sign_room_success"),

    /**
     * 获取SDK服务使用权限失败
     */
    SIGN_ROOM_FAILED("sign_room_failed"),

    /**
     * 登录房间成功
     */
    LOGIN_ROOM_SUCCESS("login_room_success"),

    /**
     * 登录房间失败
     */
    LOGIN_ROOM_FAILED("login_room_failed"),

    /**
     * 登出房间成功
     */
    LOGOUT_ROOM_SUCCESS("logout_room_success"),

    /**
     * 登出房间失败
     */
    LOGOUT_ROOM_FAILED("logout_room_failed"),

    /**
     * 当前CPU负载较高
     */
    BAD_CPU("bad_cpu"),

    /**
     * 当前CPU负载恢复
     */
    NORMAL_CPU("normal_cpu"),

    /**
     * 静默远端视频流
     */
    MUTE_REMOTE_VIDEO("mute_remote_video"),

    /**
     * 静默远端音频流
     */
    MUTE_REMOTE_AUDIO("mute_remote_audio"),

    /**
     * 静默本地视频流
     */
    MUTE_LOCAL_VIDEO("mute_local_video"),

    /**
     * 静默本地音频流
     */
    MUTE_LOCAL_AUDIO("mute_local_audio"),

    /**
     * 本地设备性能较差
     */
    BAD_LOCAL_VIDEO("bad_local_video"),

    /**
     * 本地设备性能恢复
     */
    NORMAL_LOCAL_VIDEO("normal_local_video"),

    /**
     * 远端视频较为卡顿
     */
    BAD_REMOTE_VIDEO("bad_remote_video"),

    /**
     * 远端视频恢复正常
     */
    NORMAL_REMOTE_VIDEO("normal_remote_video"),

    /**
     * 远端视频获取失败
     */
    REMOTE_VIDEO_FAILED("remote_video_failed"),

    /**
     * 远端音频获取失败
     */
    REMOTE_AUDIO_FAILED("remote_audio_failed"),

    /**
     * 当前网络不稳定
     */
    BAD_NETWORK("bad_network"),

    /**
     * 当前网络恢复正常
     */
    NORMAL_NETWORK("normal_network"),

    /**
     * 当前网络质量
     */
    ONNETWORKQUALITY("onNetworkQuality"),

    /**
     * 重新加入房间成功
     */
    REJOIN_CHANNEL_SUCCESS("rejoin_channel_success"),

    /**
     * 连接丢失
     */
    CONNECTION_LOST("connection_lost"),

    /**
     * 开始推流
     */
    START_PUSH_STREAM("start_push_stream"),

    /**
     * 推流成功
     */
    START_PUSH_STREAM_SUCCESS("start_push_stream_success"),

    /**
     * 推流失败
     */
    START_PUSH_STREAM_FAILED("start_push_stream_failed"),

    /**
     * 腾讯云-退出房间
     */
    TENCENT_EXIT_ROOM("tencent_exit_room"),

    /**
     * 用户开始播放状态
     */
    TENCENT_PLAY_USER("tencent_play_user"),

    /**
     * 预设的音质档位
     */
    AUDIO_PROFILE("audio_profile"),

    /**
     * 预设的视频参数
     */
    VIDEO_PROFILE("video_profile"),

    /**
     * 视频大小变化
     */
    VIDEO_SIZE_CHANGED("video_size_changed"),

    /**
     * 是否开启输出业务信息编号
     */
    BIZ_INFO("biz_info"),

    /**
     * 耳机插入/拔出
     */
    HEADSET_PLUG("headset_plug"),

    /**
     * 远端音频被静默
     */
    MUTE_REMOTE_AUDIO_STREAM("mute_remote_audio_stream"),

    /**
     * 远端视频被静默
     */
    MUTE_REMOTE_VIDEO_STREAM("mute_remote_video_stream"),

    /**
     * 课堂类型
     */
    LESSON_TYPE("lesson_type"),

    /**
     * 业务线类型
     */
    BU_TYPE("bu_type"),

    /**
     * 所属分公司
     */
    BU_INFO("bu_info"),

    /**
     * 业务线
     */
    BZ_INFO("bz_info"),

    /**
     * 设备型号
     */
    DEVICE_MODEL("device_model"),

    /**
     * 设备制造商
     */
    DEVICE_MANUFACTURER("device_manufacturer"),

    /**
     * 操作系统版本
     */
    OS_VERSION("os_version"),

    /**
     * 可用设备列表
     */
    DEVICE_LIST("device_list"),

    /**
     * 系统信息
     */
    SYSTEM_INFO("system_info"),

     /**
     * 设备信息
     */
    SYS_INFO("sys_info"),

    /**
     * 打开本地音频流耗时
     */
    FIRST_AUDIO_OPEN_TIME("first_audio_open_time"),

    /**
     * 打开本地视频流耗时
     */
    FIRST_VIDEO_OPEN_TIME("first_video_open_time"),

    /**
     * 播放流失败
     */
    PLAY_REMOTE_STREAM_FAILED("play_remote_stream_failed"),

    /**
     * 请求即构应用签名
     */
    REQUEST_ZEGO_APP_SIGN("request_zego_app_sign"),

    /**
     * 请求成功
     */
    REQUEST_ZEGO_APP_SIGN_SUCCESS("request_zego_app_sign_success"),

    /**
     * 请求失败
     */
    REQUEST_ZEGO_APP_SIGN_FAILED("request_zego_app_sign_failed"),

    /**
     * 即构应用签名
     */
    ZEGO_APP_SIGN("zego_app_sign"),

    /**
     * 即构设备错误
     */
    ZEGO_DEVICE_ERR("zego_device_err"),

    /**
     * 即构断开连接
     */
    ZEGO_DISCONNECT("zego_disconnect"),

    /**
     * 即构用户开始播放
     */
    ZEGO_PLAY_USER("zego_play_user"),

    /**
     * 播放对端网络较差
     */
    ZEGO_BAD_PLAY_NET("zego_bad_play_net"),

    /**
     * 播放对端网络正常
     */
    ZEGO_NORMAL_PLAY_NET("zego_normal_play_net"),

    /**
     * 发送日志
     */
    ZEGO_SEND_LOG("zego_send_log"),

    /**
     * RTC信息
     */
    RTC_STATS("rtc_stats"),

    /**
     * 远端视频流状态回调
     */
    REMOTE_VIDEO_STATS("remote_video_stats"),

    /**
     * 远端音频流状态回调
     */
    REMOTE_AUDIO_STATS("remote_audio_stats"),

    /**
     * 本地视频流状态回调
     */
    LOCAL_VIDEO_STATS("local_video_stats"),

    /**
     * 本地音频流状态回调
     */
    LOCAL_AUDIO_STATS("local_audio_stats");

    /**
     * Assigned only in the constructor, and no method here changes it, so it stays fixed for each
     * constant. Most ids are the lower-case form of the constant name, but ONNETWORKQUALITY maps
     * to "onNetworkQuality" with mixed case. Deriving an id with name().toLowerCase() would
     * therefore give the wrong string for that constant.
     */
    private String eventId;

    /**
     * Runs once per constant when the enum class is initialised, and each constant passes its own
     * literal id here. A new event therefore needs a new constant with an id that repeats none of
     * the existing ones.
     */
    ZMMediaCoreEvent(String eventId) {
        this.eventId = eventId;
    }

    /**
     * For example, JOIN_ROOM_SUCCESS2.getEventId() gives "join_room_success2". Look-alike pairs
     * such as MUTE_REMOTE_AUDIO and MUTE_REMOTE_AUDIO_STREAM, or SYSTEM_INFO and SYS_INFO, have
     * different ids, so each reports under its own string.
     */
    public String getEventId() {
        return eventId;
    }
}
