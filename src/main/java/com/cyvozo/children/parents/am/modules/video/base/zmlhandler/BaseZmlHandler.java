/*
 * Drives a courseware page inside a BridgeWebView through ZmlUtils and keeps the user and lesson
 * data that page is given. initZmlParams must come first: it stores the CoursewareBean and builds
 * the user info, user list and lesson info, and initWebZml then needs that bean to create the web
 * client before it creates ZmlUtils once. setParams packs the stored data into ZmlParams, loadUrl
 * shows and loads a page, sendData and userConnectStatusChange push data into it, and clearZml or
 * destroy wind it down. Calls on zmlUtils are skipped while it is still null.
 */
package com.cyvozo.children.parents.am.modules.video.base.zmlhandler;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.cyvozo.children.parents.am.classroom.type.DataSendType;
import com.cyvozo.children.parents.am.modules.video.signal.bean.CoursewareType;
import com.cyvozo.children.parents.am.util.DeviceUtil;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.children.parents.am.util.UrlUtils;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper;
import com.cyvozo.children.parents.am.modules.video.ZmlWebViewClient;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareBean;
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils;
import com.cyvozo.children.parents.am.modules.video.signal.bean.ClassTypeEnum;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonTypeEnum;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.signal.util.ZmlDocUtils;
import com.cyvozo.lib_common.util.MainThreadHelper;
import com.cyvozo.track.event.ZMTrackerConfig;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.ZmlParams;
import com.zenvevio.lib.zml.ZmlUtils;
import com.zenvevio.lib.zml.listener.SimpleZmlHandleListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseZmlHandler implements IZmlHandler {

    /**
     * The context given to the constructor; used here for the version name and device id, and in
     * AiCourseWareZmlHandler for local game file checks.
     */
    protected final Context context;
    /**
     * Created once by initWebZml; null until then.
     */
    protected ZmlUtils zmlUtils;
    protected CoursewareBean coursewareBean;
    /**
     * Built from the first CoursewareBean only; later initZmlParams calls keep it.
     */
    protected JSONObject zmlUserInfo;
    /**
     * Built from zmlUserInfo on the first initZmlParams call, then replaced as users join or leave
     * in userConnectStatusChange.
     */
    protected JSONArray zmlUserArray;
    protected JSONObject lessonInfoUID;
    /**
     * Recreated on every initWebZml call; loadUrl tells it the URL and whether it is local before
     * loading.
     */
    protected ZmlWebViewClient zmlClient;


    public BaseZmlHandler(Context applicationContext) {
        this.context = applicationContext;
    }

    private JSONObject getZmlUserInfo(CoursewareBean data) {
        return new ZmlDocUtils.UserInfoBuilder()
                .setId(data.getUserId())
                .setName(data.getUserName())
                .setAvatar(data.getUserAvatar())
                .setMobile(data.getUserMobile())
                .setGrade(data.getUserGrade())
                .setRole(data.getUserRole())
                .setWatchMobile(data.getWatchMobile())
                .build();
    }

    @Override
    public void clearZml() {
        if (zmlUtils == null) {
            return;
        }
        zmlUtils.onPause();
        zmlUtils.clearCache(true);
        zmlUtils.setVisibility(View.GONE);
    }

    @Override
    public void destroy() {
        if (zmlUtils != null) {
            zmlUtils.onDestroy();
        }
    }

    /**
     * Returns the Chrome token of the user agent, or null when there is no web view or no "Chrome"
     * in it. Example: "... Chrome/88.0 Mobile Safari/537.36" is cut to "Chrome/88.0 Mobile
     * Safari/537.36", split on whitespace, and the first piece "Chrome/88.0" is returned.
     */
    @Override
    public String getWebViewInfo(BridgeWebView webView) {
        if (webView != null) {
            String userAgent = webView.getSettings().getUserAgentString();
            if (userAgent.contains("Chrome")) {
                String webViewInfo = userAgent.substring(userAgent.indexOf("Chrome"));
                String[] containWebViewInfo = webViewInfo.split("\\s+");
                if (containWebViewInfo.length > 1) {
                    webViewInfo = containWebViewInfo[0];
                }
                return webViewInfo.trim();
            }
        }
        return null;
    }

    @Override
    public ZmlUtils getZmUtils() {
        return zmlUtils;
    }

    /**
     * Default test for whether setParams adds track info; subclasses may override it, as
     * AiCourseWareZmlHandler does.
     */
    protected boolean isZml(int coursewareType) {
        return CoursewareType.ZML == coursewareType;
    }

    protected JSONObject getZmlTrackData(CoursewareBean data, ZmlBean zmlBean, String buType) {
        if (data == null) {
            return null;
        }
        // App version for the track data, made of a fixed prefix and the installed version name.
        String virtualVersion = "Android_kp:" + AppUtils.getVersionName(context);

        ZmlDocUtils.TrackInfoBuilder builder = new ZmlDocUtils.TrackInfoBuilder()

                .setAppId("543")
                .setAppVersion(virtualVersion)
                .setDeviceId(DeviceUtil.INSTANCE.getDeviceId(context))
                .setUserId(String.valueOf(UserInfoStore.loadUserInfo().getUserId()))
                .setSessionId(ZMTrackerConfig.getInstance().trackSessionId())
                .setLessonUid(data.getLessonUid())
                .setLessonType(data.getLessonType())
                .setClassScale(ClassTypeEnum.Companion.getStrById(data.getClassType()))
                .setCourseBuType("ZM_CHILD")
                .setCoursewareCategory(String.valueOf(LessonTypeEnum.Companion.getTrackIdByStr(data.getLessonType())))
                .setCoursewareBuType(buType);
        // Courseware id and name are only set when a ZmlBean is given.
        if (zmlBean != null) {
            builder.setCoursewareId(String.valueOf(zmlBean.getCouresewareHfiveId()))
                    .setCoursewareName(zmlBean.getName());
        }
        return builder.build();
    }

    @Override
    public void initWebZml(BridgeWebView webView, SimpleZmlHandleListener zmlImageHandleListener, SimpleZmlHandleListener callback) {
        // Needs coursewareBean, so initZmlParams must have run; the client is made anew on each
        // call while ZmlUtils is made only on the first.
        zmlClient = new ZmlWebViewClient(webView, coursewareBean.getLessonUsage());
        if (zmlUtils == null) {
            zmlUtils = new ZmlUtils(webView, zmlClient, new WebChromeClient() {
                /**
                 * 监听控制台输出，上报错误级别的信息
                 */
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    try {
                        // Only error-level console messages are reported; message and source are
                        // URL-encoded so characters such as & and = in them do not split the
                        // key=value pairs. Any failure while reporting is dropped so it does not
                        // escape the console callback.
                        if (consoleMessage != null && consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                            FullLinkHelper.trackWithJson("courseware_webview_error",
                                    "level=" + consoleMessage.messageLevel() +
                                            "&message=" + UrlUtils.encodeUrl(consoleMessage.message()) +
                                            "&sourceId=" + UrlUtils.encodeUrl(consoleMessage.sourceId()) +
                                            "&lineNumber=" + consoleMessage.lineNumber());
                        }
                    } catch (Exception e) {

                    }

                    return super.onConsoleMessage(consoleMessage);
                }

                @Override
                public void onProgressChanged(WebView webView, int i) {
                    super.onProgressChanged(webView, i);
                }

            });
            // The two listeners reach ZmlUtils only here, so later initWebZml calls cannot change
            // them.
            zmlUtils.init(zmlImageHandleListener, callback);
        }
    }

    @Override
    public void initZmlParams(CoursewareBean data) {
        // coursewareBean is replaced on each call, while user info and the user list are only
        // built while still null, so they keep the first bean's user.
        this.coursewareBean = data;
        if (zmlUserInfo == null) {
            zmlUserInfo = getZmlUserInfo(data);
        }

        if (zmlUserArray == null) {
            zmlUserArray = ZmlDocUtils.getUserArray(zmlUserInfo);
        }

        // Lesson info is rebuilt on every call; a JSONException is only printed, leaving a partly
        // filled object.
        JSONObject lessonInfoUID = new JSONObject();
        try {
            lessonInfoUID.put("lessonInfoUID", data.getLessonUid());
            lessonInfoUID.put("lessonId", data.getLessonId());
            lessonInfoUID.put("device", "Android_kp:" + AppUtils.getVersionName(context));
            lessonInfoUID.put("buType", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.lessonInfoUID = lessonInfoUID;
    }

    @Override
    public void loadUrl(String url, boolean isLocal) {
        if (zmlUtils == null) {
            return;
        }
        // The client learns the URL and local flag before loading starts; onResume and VISIBLE
        // undo what clearZml did.
        if (zmlClient != null) {
            zmlClient.setZml(url, isLocal);
        }
        zmlUtils.onResume();
        zmlUtils.setVisibility(View.VISIBLE);
        zmlUtils.loadUrl(url);
    }

    @Override
    public void onResume() {
        if (zmlUtils != null) {
            zmlUtils.onResume();
        }

    }

    @Override
    public void sendData(final DataSendType type, final String tag, final Object object) {
        if (zmlUtils == null)
            return;
        // zmlUtils is checked at call time, before the send is posted to the main thread.
        // SEND_DATA goes out with its tag; SEND_LOCAL_DATA with an empty tag expects object to be
        // a String and sends it alone; any other type is ignored.
        MainThreadHelper.runOnMainThread(() -> {
            if (type == DataSendType.SEND_DATA) {
                zmlUtils.sendData(tag, object);
            } else if (type == DataSendType.SEND_LOCAL_DATA) {
                if (TextUtils.isEmpty(tag))
                    zmlUtils.sendLocalData((String) object);
                else
                    zmlUtils.sendLocalData(tag, object);
            }
        });

    }

    @Override
    public ZmlParams setParams(ZmlBean zmlBean, int coursewareType, String buType) {
        // Returns null and sets nothing before initWebZml.
        if (zmlUtils == null) {
            return null;
        }

        // The data URL is the full content, '#' part included, unlike the URL that
        // AiCourseWareZmlHandler builds.
        ZmlParams.Builder builder = new ZmlParams.Builder()
                .setUserInfo(zmlUserInfo)
                .setAllUser(zmlUserArray)
                .setDataUrl(zmlBean != null ? zmlBean.getContent() : null)
                .setLessonInfo(lessonInfoUID);

        // Track info needs both a ZmlBean and isZml, which in this class means ZML courseware
        // only.
        if (zmlBean != null && isZml(coursewareType)) {
            JSONObject zmlTrackData = getZmlTrackData(coursewareBean, zmlBean, buType);
            LogUtils.logDefault("setTrackInfo : " + zmlTrackData.toString());
            builder.setTrackInfo(zmlTrackData);
        }

        // ZML, ZMG and ZMG2 map to "zml", "zmg" and "zmg2.0"; any other type leaves the type
        // unset.
        if (coursewareType == CoursewareType.ZML) {
            builder.setType("zml");
        } else if (coursewareType == CoursewareType.ZMG) {
            builder.setType("zmg");
        } else if(coursewareType == CoursewareType.ZMG2) {
            builder.setType("zmg2.0");
        }

        ZmlParams params = builder.build();
        // The built params are pushed to ZmlUtils and also returned.
        zmlUtils.setParams(params);
        return params;
    }

    @Override
    public void userConnectStatusChange(boolean isJoin, IsConnectBean isConnectBean, boolean isZmg) {
        if (zmlUtils == null)
            return;
        // Events about the local user's own mobile are ignored. A joining user is added with name,
        // mobile and role, and a leaving one is removed by mobile; either way the whole list is
        // sent again, over the local channel when isZmg is true.
        if (isJoin) {
            if (!coursewareBean.getUserMobile().equals(isConnectBean.getMobile())) {
                if (zmlUserArray != null && zmlUtils != null) {
                    JSONObject joinUser = new ZmlDocUtils.UserInfoBuilder()
                            .setName(isConnectBean.getName())
                            .setMobile(isConnectBean.getMobile())
                            .setRole(isConnectBean.getRole())
                            .build();

                    zmlUserArray = ZmlDocUtils.addUserArray(zmlUserArray, joinUser);
                    if (isZmg) {
                        zmlUtils.sendLocalAllUserInfo(zmlUserArray);
                    } else {
                        zmlUtils.sendAllUserInfo(zmlUserArray);
                    }
                }
            }
        } else {
            if (!coursewareBean.getUserMobile().equals(isConnectBean.getMobile())) {
                if (zmlUserArray != null && zmlUtils != null) {
                    zmlUserArray = ZmlDocUtils.removeUserArray(zmlUserArray, isConnectBean.getMobile());
                    if (isZmg) {
                        zmlUtils.sendLocalAllUserInfo(zmlUserArray);
                    } else {
                        zmlUtils.sendAllUserInfo(zmlUserArray);
                    }
                }
            }
        }
    }
}
