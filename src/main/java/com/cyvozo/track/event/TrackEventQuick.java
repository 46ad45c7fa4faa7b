/*
 * Holds one quick tracking record as both a Room table row and a Gson payload: @Entity maps each
 * field to a column, and @SerializedName gives the short JSON key used when serializing. The
 * constructor that takes a track type fills the common fields from ZMTrackerConst.commonArgs. It
 * also takes the session id and the per-session counter from TrackAction at creation time.
 * TrackAction then fills the event-specific fields through the setters before storing the record.
 * The no-argument constructor and the getter and setter pairs let Room rebuild rows, since the
 * typed constructor is marked @Ignore.
 */
package com.cyvozo.track.event;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.cyvozo.track.event.utils.NetworkHelper;

import com.google.gson.annotations.SerializedName;

@Entity
public class TrackEventQuick {
    /**
     * Boxed so it can stay null until Room assigns the generated key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;
    /**
     * Set by the typed constructor and switched to the log type by TrackAction when the extras
     * contain message.
     */
    @SerializedName(value = "tt")
    private int trackType;
    /**
     * String copy of TrackAction's session id taken at construction, overwritten with the current
     * id when the record is flushed from the buffer.
     */
    @SerializedName(value = "sid")
    private String sessionId;
    @SerializedName(value = "lv")
    private String level;
    /**
     * Per-session sequence number in the range 0–255, taken once at construction.
     */
    @SerializedName(value = "counter")
    private int counter;
    @SerializedName(value = "code")
    private String code;
    @SerializedName(value = "role")
    private String role;
    @SerializedName(value = "query")
    private String query;
    @SerializedName(value = "expand")
    private String expand;
    @SerializedName(value = "reqm")
    private String requestModel;
    @SerializedName(value = "resm")
    private String responseModel;
    /**
     * Not set by the typed constructor, so it stays 0 unless a setter assigns it.
     */
    @SerializedName(value = "exect")
    private long execTime;
    @SerializedName(value = "nt")
    private String networkType;
    @SerializedName(value = "stime")
    private long startTime;
    /**
     * Serialized under the boolean key ex; false unless setException is called.
     */
    @SerializedName(value = "ex")
    private boolean exception;
    @SerializedName(value = "msg")
    private String message;
    @SerializedName(value = "tag")
    private String tag;
    @SerializedName(value = "ivkid")
    private String invokeId;
    @SerializedName(value = "ptl")
    private String protocol;

    /**
     * 一般上报信息
     **/
    @SerializedName(value = "aid")
    private String appId;
    @SerializedName(value = "uid")
    private String userId;
    @SerializedName(value = "cid")
    private String channelId;
    @SerializedName(value = "appv")
    private String appVersion;
    @SerializedName(value = "did")
    private String deviceId;
    @SerializedName(value = "tv")
    private String trackVersion;
    /**
     * Set to "android" by the typed constructor.
     */
    @SerializedName(value = "csrc")
    private String resourceType;
    /**
     * Filled from commonArgs only when name_space is present, and replaced by TrackAction whenever
     * a non-empty name space is passed.
     */
    @SerializedName(value = "ns")
    private String nameSpace;

    /**
     * 设备信息
     **/
    @SerializedName(value = "os")
    private String os;
    @SerializedName(value = "osv")
    private String osVersion;
    @SerializedName(value = "osl")
    private String osLanguage;
    @SerializedName(value = "sw")
    private String screenWidth;
    @SerializedName(value = "sh")
    private String screenHeight;
    @SerializedName(value = "dmf")
    private String deviceManufacturer;
    @SerializedName(value = "dm")
    private String deviceModel;

    /**
     * 事件
     **/
    @SerializedName(value = "eid")
    private String eventId;
    @SerializedName(value = "et")
    private String eventType;
    /**
     * Always text, even for numbers: "1" for plain events, the count for number events, or the
     * time for time events and m_time extras.
     */
    @SerializedName(value = "ev")
    private String eventValue;
    /**
     * Serialized text of the extras keys left after TrackAction removes those it maps to dedicated
     * fields.
     */
    @SerializedName(value = "ep")
    private String eventPara;


    /**
     * 页面
     **/
    @SerializedName(value = "pid")
    private String pageId;
    @SerializedName(value = "pn")
    private String pageName;
    @SerializedName(value = "dur")
    private String pageTime;
    @SerializedName(value = "ps")
    private String pageStart;
    @SerializedName(value = "rpid")
    private String referPageId;
    @SerializedName(value = "rpn")
    private String referPageName;

    /**
     * 会话
     **/
    @SerializedName(value = "st")
    private long sessionTime;
    @SerializedName(value = "ss")
    private long sessionStart;

    /**
     * 媒体信息
     **/
    @SerializedName(value = "luid")
    private String lessonUid;
    @SerializedName(value = "rid")
    private String roomId;
    @SerializedName(value = "muid")
    private String mediaUid;
    @SerializedName(value = "chn")
    private String channelName;
    /**
     * Taken from the sdk_version extra, either during media extraction or by addOtherPluginSdk.
     */
    @SerializedName(value = "sdkv")
    private String sdkVersion;
    /**
     * Creation time in milliseconds from System.currentTimeMillis, serialized under the key time.
     */
    @SerializedName(value = "time")
    private long timeStamp;


    /**
     * Used by Room when reading rows; every field keeps its default, so nothing is read from
     * commonArgs or TrackAction.
     */
    public TrackEventQuick() {

    }

    /**
     * Builds a record for the given track type with common fields from ZMTrackerConst.commonArgs.
     * Each call advances TrackAction's shared session counter, so every record built consumes one
     * sequence number.
     */
    @Ignore
    public TrackEventQuick(int trackType) {
        this.appId = ZMTrackerConst.commonArgs.get("app_id"); //应用标识
        this.userId = ZMTrackerConst.commonArgs.get("user_id"); //用户id
        this.appVersion = ZMTrackerConst.commonArgs.get("app_version"); //应用版本
        this.deviceId = ZMTrackerConst.commonArgs.get("$device_id"); //设备id
        this.channelId = ZMTrackerConst.commonArgs.get("channelId"); //渠道Id
        this.role = ZMTrackerConst.commonArgs.get("role"); //角色
        this.sessionId = TrackAction.getSessionId(); //会话id
        this.trackVersion = "1.2.4"; //SDk版本号
        this.resourceType = "android"; //平台Android
        // Assigned only when the key is present; otherwise nameSpace keeps its default.
        if (ZMTrackerConst.commonArgs.containsKey("name_space")) {
            nameSpace = ZMTrackerConst.commonArgs.get("name_space");
        }
        this.trackType = trackType;
        this.timeStamp = System.currentTimeMillis();
        // Reads and advances the shared counter, giving values 0–255 that restart at 1 after
        // TrackAction.updateSessionId.
        this.counter = TrackAction.addAndGetSessionEventIdx();
        // Network type is captured once, when the record is built.
        this.networkType = NetworkHelper.networkType();
    }

    /**
     * Room reaches the private fields through these getter and setter pairs, so each persisted
     * field needs both to stay mapped.
     */
    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the 0–255 sequence number fixed at construction.
     */
    public int getCounter() {
        return counter;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventPara() {
        return eventPara;
    }

    public String getEventType() {
        return eventType;
    }

    public String getEventValue() {
        return eventValue;
    }

    public long getExecTime() {
        return execTime;
    }

    public String getExpand() {
        return expand;
    }

    /**
     * Null until Room assigns the generated key.
     */
    public Long getId() {
        return id;
    }

    public String getInvokeId() {
        return invokeId;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public String getLevel() {
        return level;
    }

    public String getMediaUid() {
        return mediaUid;
    }

    public String getMessage() {
        return message;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getOs() {
        return os;
    }

    public String getOsLanguage() {
        return osLanguage;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageStart() {
        return pageStart;
    }

    public String getPageTime() {
        return pageTime;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getQuery() {
        return query;
    }

    public String getReferPageId() {
        return referPageId;
    }

    public String getReferPageName() {
        return referPageName;
    }

    public String getRequestModel() {
        return requestModel;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getResponseModel() {
        return responseModel;
    }

    public String getRole() {
        return role;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getScreenHeight() {
        return screenHeight;
    }

    public String getScreenWidth() {
        return screenWidth;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Read by TrackAction.sendEventQuick to decide between inserting now and buffering.
     */
    public String getSessionId() {
        return sessionId;
    }

    public long getSessionStart() {
        return sessionStart;
    }

    public long getSessionTime() {
        return sessionTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTag() {
        return tag;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getTrackType() {
        return trackType;
    }

    public String getTrackVersion() {
        return trackVersion;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Boolean getter in the is-prefixed form, which Room matches to the exception field.
     */
    public boolean isException() {
        return exception;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventPara(String eventPara) {
        this.eventPara = eventPara;
    }

    /**
     * TrackAction sets the event value type here, then the time value type if an m_time extra is
     * found.
     */
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * Receives "1", a count, a time or an m_time extra, always as text.
     */
    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }

    public void setException(boolean exception) {
        this.exception = exception;
    }

    public void setExecTime(long execTime) {
        this.execTime = execTime;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    /**
     * Room fills the generated key through this when rows are read back.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setInvokeId(String invokeId) {
        this.invokeId = invokeId;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMediaUid(String mediaUid) {
        this.mediaUid = mediaUid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsLanguage(String osLanguage) {
        this.osLanguage = osLanguage;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPageStart(String pageStart) {
        this.pageStart = pageStart;
    }

    public void setPageTime(String pageTime) {
        this.pageTime = pageTime;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setReferPageId(String referPageId) {
        this.referPageId = referPageId;
    }

    public void setReferPageName(String referPageName) {
        this.referPageName = referPageName;
    }

    public void setRequestModel(String requestModel) {
        this.requestModel = requestModel;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setResponseModel(String responseModel) {
        this.responseModel = responseModel;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setScreenHeight(String screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * TrackAction calls this for number and time events right after construction, and to stamp
     * buffered records with the session id current at flush time.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionStart(long sessionStart) {
        this.sessionStart = sessionStart;
    }

    public void setSessionTime(long sessionTime) {
        this.sessionTime = sessionTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Lets Room restore the stored creation time.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * TrackAction switches the record to the log track type here when a message extra is present.
     */
    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    public void setTrackVersion(String trackVersion) {
        this.trackVersion = trackVersion;
    }

    /**
     * Restores the user id from a row; newly built records take it from the user_id entry of
     * commonArgs.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
