/*
 * Wraps a bridge-enabled web view that hosts courseware pages: it configures the view's settings
 * and passes JSON messages between page scripts and native listeners. Incoming messages arrive on
 * two bridge channels, "getActionData" for the guide page and "jsbMessage" for the built-in game;
 * each is parsed, switched on its "action" field and routed to mListener or mLocalListener.
 * Outgoing data is wrapped as {"action","data"} JSON and sent through callHandler to
 * "getPagesData" or "jsbReceiveMsg". Callers construct the object, call setParams, then init; both
 * handlers drop messages while params is null. loadUrl clears the view's all-ready flag, and a
 * ready message from the page sets it again and pushes startup data.
 */
package com.zenvevio.lib.zml;

import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.zenvevio.lib.zml.enums.DataStatus;
import com.zenvevio.lib.zml.impl.IWebView;
import com.zenvevio.lib.zml.utils.WebViewUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class ZmlUtils implements IWebViewListener {
    private static final String TAG = "ZmlUtils";

    /**
     * The wrapped view. The constructor dereferences it, so a null view fails there; the public
     * delegates still check it for null before each call.
     */
    private BridgeWebView webZml;
    /**
     * Supplies user, lesson, track, data-URL and type values for outgoing messages; both bridge
     * handlers ignore every message while it is null.
     */
    private ZmlParams params;
    /**
     * Listener for guide-page actions from the "getActionData" channel; the built-in game's
     * "jsbMessage" channel uses mLocalListener instead.
     */
    private OnZmlHandleListener mListener;
    private OnZmlHandleListener mLocalListener;
    private OnJsLogListener mLogListener;


    /**
     * 预加载开始
     */
    public ZmlUtils(BridgeWebView rootView, BridgeWebViewClient webViewClient, WebChromeClient webChromeClient) {
        // Same setup with remote content debugging turned off.
        this(rootView, webViewClient, webChromeClient, false);
    }

    public ZmlUtils(BridgeWebView view, BridgeWebViewClient webViewClient, WebChromeClient webChromeClient, boolean isDebug) {
        this.webZml = view;

        WebSettings settings = webZml.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // The view loads content from the network and does not use its cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //设置缓存模式
        // Lets page media start playing without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);

        // The mixed-content mode is applied only on API levels strictly above Lollipop.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(0);
        }
        // Local file access stays on, but pages loaded from file URLs may not read other files or
        // content from other origins.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccess(true);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        // Applies the video parameters through the extension object before the clients are
        // attached; the step is skipped when the extension is absent.
        unableWndFunc(view);

        view.setWebViewClient(webViewClient);
        view.setWebChromeClient(webChromeClient);

        // This is a static setting, so it affects every web view in the process, not just this
        // one.
        WebView.setWebContentsDebuggingEnabled(isDebug);
        webZml.setInjectJsState(false);
        // The load status starts out equal to whatever all-ready flag the view already holds.
        webZml.setLoadStatus(webZml.isAllReady());

    }

    /**
     * Registers the guide-page channel. The callback function is never invoked, so the page gets
     * no direct reply to its message.
     */
    private void handlerGetActionData() {
        registerHandler("getActionData", new BridgeHandler() {
            @Override
            public void handler(String body, CallBackFunction function) {
                // A message that arrives before setParams, or with no guide listener set, is
                // dropped with no reply.
                if (null != params && null != mListener) {
                    // Every accepted message is first echoed back to the page on "getPagesData",
                    // before it is parsed and whatever its action.
                    sendData(body);

                    JSONObject data = null;
                    String action = null;
                    // If the body is not JSON or has no "action", action stays null, so no named
                    // branch matches and the else branch passes the raw body to customHandle.
                    try {
                        data = new JSONObject(body);
                        action = data.getString("action");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if ("ready".equals(action)) {
                        //引导页准备好
                        try {
                            // Only a "data.msg" of "iframeReady" marks the view loaded and fires
                            // didFinish; other msg values, or a missing data object, do nothing.
                            String msg = data.getJSONObject("data").getString("msg");
                            if ("iframeReady".equals(msg)) {
                                webZml.setLoadStatus(true);
                                didFinish(params.getLessonInfo());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if ("allReady".equals(action)) {
                        //整个游戏是否准备完毕
                        sendReadyData();
                        sendInitializeDate();
                        if (mListener != null) {
                            mListener.allReady();
                        }
                    } else if ("returnPageNumber".equals(action)) {
                        //获取总页数
                        int totalPage = 0;
                        try {
                            totalPage = data.getInt("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (mListener != null) {
                            mListener.getTotalPage(totalPage);
                        }
                    } else if (ZML_HEIGHT_RATIO.equals(action)) {
                        //游戏内容高度比例
                        double heightRatio = 1;
                        try {
                            heightRatio = data.getDouble("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (mListener != null){
                            mListener.getHeightRatio(heightRatio);
                        }
                    } else if (ZML_SCROLL_TOP.equals(action)) {
                        //游戏浏览滚动距离比例
                        double scrollTop = 0;
                        try {
                            scrollTop = data.getDouble("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (null != mListener) {
                            mListener.scrollDistance(scrollTop);
                        }
                    } else if ("showPageIndex".equals(action)){
                        //切换到某一页
                        int pageNumber = 0;
                        try {
                            pageNumber = data.getInt("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendData(ZML_SHOW_PAGE, pageNumber);
                    }
                    else if ("questionOperation".equals(action)){
                        //题目操作
                        try {
                            if (mListener != null){
                                mListener.questionOperation(data.getJSONObject("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else if ("dataReady".equals(action)){
                        if (mListener != null){
                            mListener.dataReady();
                        }
                    } else if ("gamepages".equals(action)) {
                        // gamePages gets the parsed object, while getHistory and customHandle get
                        // the raw body string.
                        if (mListener != null) {
                            mListener.gamePages(data);
                        }
                    } else if ("getHistory".equals(action)) {
                        if (mListener != null) {
                            mListener.getHistory(body);
                        }
                    } else {
                        if (mListener != null) {
                            mListener.customHandle(body);
                        }
                    }
                }
            }
        });
    }

    /**
     * Registers the built-in game channel, which has the same drop rule as the guide channel but
     * checks mLocalListener.
     */
    private void handlerLocalActionData() {
        registerHandler("jsbMessage", new BridgeHandler() {
            @Override
            public void handler(String body, CallBackFunction function) {
                if (null != params && null != mLocalListener) {
                    JSONObject data = null;
                    String action = null;
                    try {
                        data = new JSONObject(body);
                        action = data.getString("action");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // On gameReady, the startup message is sent first. Then user info, the full
                    // user list and lesson info are pushed one by one, each only if present, and
                    // the listener is notified last. Unlike the guide channel, no combined
                    // initialize bundle is sent.
                    if ("gameReady".equals(action)) {
                        //游戏准备完毕
                        sendReadyData();

                        if (null != params.getUserInfo()) {
                            sendLocalData("setUserInfo", params.getUserInfo());
                        }

                        // No null check is needed here; sendLocalAllUserInfo skips a null list
                        // itself.
                        sendLocalAllUserInfo(params.getAllUserInfo());

                        JSONObject lessonInfo = params.getLessonInfo();
                        if (null != lessonInfo) {
                            sendLocalData("setLessonInfo", lessonInfo);
                        }

                        if (mLocalListener != null) {
                            mLocalListener.allReady();
                        }
                    } else if ("getHistory".equals(action)) {
                        if (mLocalListener != null) {
                            mLocalListener.getHistory(body);
                        }
                    } else if ("gamepages".equals(action)) {
                        if (mLocalListener != null) {
                            mLocalListener.gamePages(data);
                        }
                    } else {
                        if (mLocalListener != null) {
                            mLocalListener.customHandle(body);
                        }
                    }
                }
            }
        });
    }

    /**
     * 触发 webKit WebViewDidFinish事件
     */
    private void didFinish(JSONObject lessionInfo) {
        // Sends the lesson info as a JSON string, or the result of Utils.getDevice() when there is
        // no lesson info; the reply is ignored.
        callHandler("WebViewdidFinish", null != lessionInfo ? lessionInfo.toString() : Utils.getDevice(), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    /**
     * Builds one "initialize" payload from params. With user info and URL "u" of type "t" it holds
     * {"setUserInfo":{...},"setPagesUrl":"{\"url\":\"u\",\"type\":\"t\"}"}. setPagesUrl is a
     * JSON-encoded string, while the other entries are nested objects. It is called only from the
     * allReady branch, where params is non-null.
     */
    private void sendInitializeDate() {
        JSONObject initData = new JSONObject();
        try {
            JSONObject userInfo = params.getUserInfo();
            if (null != userInfo) {
                initData.put("setUserInfo", userInfo);
            }

            JSONArray users = params.getAllUserInfo();
            if (null != params.getAllUserInfo()) {
                JSONObject usersInfo = new JSONObject();
                try {
                    // The full user list is wrapped as {"students":[...]} under "setUsersInfo",
                    // the same shape sendAllUserInfo uses.
                    usersInfo.put("students", users);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                initData.put("setUsersInfo", usersInfo);
            }

            JSONObject lessonInfo = params.getLessonInfo();
            if (null != lessonInfo) {
                initData.put("setLessonInfo", lessonInfo);
            }

            String url = params.getDataUrl();
            if (null != url) {
                JSONObject urlInfo = new JSONObject();
                try {
                    urlInfo.put("url", url);
                    if (null != params && null != params.getType()) {
                        urlInfo.put("type", params.getType());
                    }
                    initData.put("setPagesUrl", urlInfo.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            JSONObject trackInfo = params.getTrackInfo();
            if (trackInfo != null) {
                initData.put("setTrackData", trackInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendInitializeData("initialize", initData, DataStatus.STATUS_JSON_VALUE);
    }

    /**
     * Marks the view fully ready and has it send its startup message; both ready branches call
     * this before sending their own data.
     */
    private void sendReadyData() {
        webZml.setAllReady(true);
        webZml.setStartupMessage();
    }

    /**
     * 不支持部分手机自动进入小窗形式
     *
     * @param mWebView
     */
    private void unableWndFunc(BridgeWebView mWebView) {
        if (mWebView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", true);
            data.putBoolean("supportLiteWnd", false);
            data.putInt("DefaultVideoScreen", 1);
            mWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    /**
     * Must be set before the page sends messages, because the handlers read it on each message and
     * drop any message while it is null.
     */
    public void setParams(ZmlParams params) {
        this.params = params;
    }


    /**
     * 添加引导页监听
     *
     * @param listener
     */
    public void addZmlListener(OnZmlHandleListener listener) {
        // The listener is stored before the handler is registered, so the first message that
        // arrives already sees it.
        setHandlerLister(listener);
        handlerGetActionData();
    }

    /**
     * 添加内置游戏监听回调
     *
     * @param listener
     */
    public void addZmgLocalListener(OnZmlHandleListener listener) {
        setLocalListener(listener);
        handlerLocalActionData();
    }

    /**
     * 初始化方法
     *
     * @param zmlListener
     * @param zmgLocalListener
     */
    public void init(OnZmlHandleListener zmlListener, OnZmlHandleListener zmgLocalListener) {
        // All three handlers are registered even when zmgLocalListener is null; in that case the
        // game channel simply drops its messages.
        addZmlListener(zmlListener);
        addZmgLocalListener(zmgLocalListener);
        addLogHandler();
    }

    public void init(OnZmlHandleListener zmlListener) {
        init(zmlListener, null);
    }

    /**
     * The log listener is read on each message, so setLogListener works before or after init; with
     * no listener set, log messages are discarded.
     */
    private void addLogHandler() {
        registerHandler("log", new BridgeHandler() {
            @Override
            public void handler(String body, CallBackFunction function) {
                if (mLogListener != null) {
                    mLogListener.onLog(body);
                }
            }
        });
    }

    @Deprecated
    public static final String ZML_SHOW_PAGE = "showPage";
    @Deprecated
    public void receiveData(OnZmlHandleListener listener) {
        // Unlike addZmlListener, this legacy entry point refuses to register until params has been
        // set.
        if (this.params == null) {
            throw new IllegalArgumentException("请必须设置setParams方法传入参数");
        }
        addZmlListener(listener);
    }

    @Deprecated
    public static final String ZML_HEIGHT_RATIO = "setHeightRatio";

    @Deprecated
    public static final String ZML_SCROLL_TOP = "scrollTop";
    /**
     * 向游戏发送数据
     *
     * @param body
     */
    private void sendData(String body) {
        // All guide-page output ends up here on the "getPagesData" handler; the page's reply is
        // ignored.
        callHandler("getPagesData", body, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    /**
     * Sends a raw string to the built-in game on "jsbReceiveMsg" and ignores the reply.
     */
    public void sendLocalData(String body) {
        callHandler("jsbReceiveMsg", body, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    /**
     * 内置游戏发送整个对象
     *
     * @param action
     * @param data
     */
    public void sendLocalData(String action, Object data) {
        // For example, ("setUserInfo", obj) becomes {"action":"setUserInfo","data":{...}};
        // org.json drops the "data" key when data is null.
        JSONObject object = new JSONObject();
        try {
            object.put("action", action);
            object.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = object.toString();
        sendLocalData(body);
    }

    /**
     * 引导页发送整个对象
     *
     * @param action
     * @param data
     */
    public void sendData(String action, Object data) {
        JSONObject object = new JSONObject();
        try {
            object.put("action", action);
            object.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = object.toString();
        sendData(body);
    }

    /**
     * A null list sends nothing; otherwise the page receives
     * {"action":"setUsersInfo","data":{"students":[...]}}.
     */
    public void sendAllUserInfo(JSONArray students) {
        if (null != students) {
            JSONObject usersInfo = new JSONObject();
            try {
                usersInfo.put("students", students);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendData("setUsersInfo", usersInfo);
        }
    }

    public void sendLocalAllUserInfo(JSONArray students) {
        if (null != students) {
            JSONObject usersInfo = new JSONObject();
            try {
                usersInfo.put("students", students);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendLocalData("setUsersInfo", usersInfo);
        }
    }

    public void switchDataUrl(String url) {
        switchDataUrl(url, null);
    }

    /**
     * Reuses the "initialize" action with only setPagesUrl, a JSON string of url and type, plus
     * optional setTrackData. A null url leaves the url key out, so setPagesUrl becomes "{}".
     */
    public void switchDataUrl(String url, JSONObject trackData) {
        JSONObject data = new JSONObject();
        try {
            JSONObject value = new JSONObject();
            value.put("url", url);
            if(null != params && null != params.getType()){
                value.put("type",params.getType());
            }
            data.put("setPagesUrl", value.toString());
            if (trackData != null){
                data.put("setTrackData", trackData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendInitializeData("initialize", data, DataStatus.STATUS_JSON_VALUE);
    }

    /**
     * Like sendData(action, data), but it adds a "status" field holding the enum's value.
     */
    public void sendInitializeData(String action, Object data, DataStatus status) {
        JSONObject object = new JSONObject();
        try {
            object.put("action", action);
            object.put("data", data);
            object.put("status", status.getValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = object.toString();
        sendData(body);
    }


    public void setHandlerLister(OnZmlHandleListener listener) {
        this.mListener = listener;
    }

    public void setLocalListener(OnZmlHandleListener localListener) {
        this.mLocalListener = localListener;
    }

    @Override
    public void loadUrl(String url) {
        if (webZml != null) {
            // The flag stays false until the newly loaded page sends allReady or gameReady again.
            webZml.setAllReady(false);
            webZml.loadCoursewareUrl(url);
        }
    }

    @Override
    public void callHandler(String action, String body, CallBackFunction function) {
        if (null != webZml) {
            webZml.callHandler(action, body, function);
        }
    }

    @Override
    public void setWebListener(IWebView.Listener listener) {
        if (null != webZml) {
            webZml.setListener(listener);
        }
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        if (null != webZml) {
            webZml.clearCache(includeDiskFiles);
        }
    }

    @Override
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (null != webZml) {
            webZml.registerHandler(handlerName, handler);
        }
    }

    @Override
    public void unregisterHandler(String handlerName) {
        if (null != webZml) {
            webZml.unregisterHandler(handlerName);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (null != webZml) {
            webZml.setVisibility(visibility);
        }
    }

    /**
     * Returns null when there is no wrapped view.
     */
    public ViewGroup.LayoutParams getLayoutParams() {
        if (null != webZml) {
            return webZml.getLayoutParams();
        }
        return null;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (null != webZml) {
            webZml.setLayoutParams(params);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (null != webZml) {
            webZml.setBackgroundColor(color);
        }
    }

    /**
     * Clearing both listeners makes late bridge messages get dropped; params and the log listener
     * are kept.
     */
    public void onDestroy() {
        setHandlerLister(null);
        setLocalListener(null);
        WebViewUtils.onDestory(webZml);
    }

    @Override
    public void onPause() {
        if (null != webZml) {
            webZml.onPause();
        }
    }

    @Override
    public void onResume() {
        if (null != webZml) {
            webZml.onResume();
        }
    }

    /**
     * Takes effect on the next "log" message, since the handler reads this field on each call.
     */
    public void setLogListener(OnJsLogListener listener) {
        this.mLogListener = listener;
    }
}
