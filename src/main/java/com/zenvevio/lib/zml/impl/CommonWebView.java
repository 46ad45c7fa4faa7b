/*
 * Carries messages between native code and the page in the wrapped IWebView over a JavaScript
 * bridge. Outgoing calls go through doSend, which builds a Message and stores any reply callback
 * in responseCallbacks under a generated id. It then buffers the message in startupMessage while
 * the load flag is false, or injects it at once via dispatchMessage. Incoming batches are parsed
 * by the lazily built mCallBackFunction, which resolves replies against responseCallbacks and
 * routes requests to messageHandlers or broadcastHandlers. loadCoursewareUrl resets this state
 * through destroy, and setStartupMessage sets the flag again and sends what was buffered.
 */
package com.zenvevio.lib.zml.impl;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zenvevio.lib.zml.BridgeHandler;
import com.zenvevio.lib.zml.BridgeUtil;
import com.zenvevio.lib.zml.CallBackFunction;
import com.zenvevio.lib.zml.Message;
import com.zenvevio.lib.zml.Utils;
import com.zenvevio.lib.zml.constant.NameConstant;
import com.zenvevio.lib.zml.js.JsAppInfoBean;
import com.zenvevio.lib.zml.js.JsOSInfoBean;
import com.zenvevio.lib.zml.js.SupportAction;
import com.zenvevio.lib.zml.js.WebJSConfig;
import com.zenvevio.lib.zml.listener.JsNativeInfoInterface;
import com.zenvevio.lib.zml.utils.LogUtil;
import com.zenvevio.lib.zml.utils.NetUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏交互容器实现类
 */
public class CommonWebView implements IWebView {

    /**
     * Receiver of page requests such as title, toast and share. The common handlers check it for
     * null, so those requests do nothing before it is set.
     */
    private JsNativeInfoInterface jsNativeInfoInterface;
    /**
     * Reply function saved by the sharePage handler. callJSShareResult answers it once and then
     * clears it, so a second result without a new share request does nothing.
     */
    private CallBackFunction shareCallBackFunc; // js调用原生分享的回调

    /**
     * Built lazily by initCallFunction with double-checked locking. It is volatile so a thread
     * that sees it non-null also sees the fully built object.
     */
    private volatile CallBackFunction mCallBackFunction;
    /**
     * Pending replies keyed by callback id, filled by doSend or by loadUrl with a callback. An
     * entry is removed when a message carrying that id as responseId is handled.
     */
    private Map<String, CallBackFunction> responseCallbacks = new ConcurrentHashMap<>();
    private Map<String, BridgeHandler> messageHandlers = new ConcurrentHashMap<>();
    /**
     * Load flag read by getLoadStatus. It starts true, so sends go straight to dispatchMessage
     * until destroy sets it false; after that they wait in startupMessage.
     */
    private AtomicBoolean atomicBoolean = new AtomicBoolean(true);
    /**
     * Set once the bridge script has run in the page. setStartupMessage sends buffered messages
     * only while it is true.
     */
    private AtomicBoolean mInjectJsState = new AtomicBoolean(false);
    private static final String SHARE_SUC = "200";
    private static final String SHARE_FAIL = "500";
    /**
     * When non-empty, outgoing data whose JSON id differs from this value is blocked in
     * dispatchMessage.
     */
    private String mGameId;
    /**
     * Reply target for requests without a callback id, so handlers can always call their function
     * without a null check.
     */
    private CallBackFunction mEmptyFunction = new CallBackFunction() {
        @Override
        public void onCallBack(String data) {

        }
    };
    private Listener mListener;
    private IWebView mWebView;
    /**
     * Handlers for names sent with the broadcast prefix, kept apart from messageHandlers so the
     * same name can be registered in both.
     */
    private Map<String, BridgeHandler> broadcastHandlers = new ConcurrentHashMap<>();
    private List<Message> startupMessage = new CopyOnWriteArrayList<>();
    /**
     * Counter that keeps callback ids unique within this instance.
     */
    private AtomicLong mUniqueId = new AtomicLong(0);

    public CommonWebView(IWebView webView) {
        this.mWebView = webView;
    }

    /**
     * Reached from the KitKat-and-later pull. It builds the dispatcher first, because no earlier
     * path may have built it, then hands over the payload extracted from the message.
     */
    private void analysisMessage(String message) {
        initCallFunction();
        String url = BridgeUtil.getDataFromReturnUrl(message);
        if (null != mCallBackFunction) {
            mCallBackFunction.onCallBack(url);
        }
    }


    /**
     * Locks on the class object, so sends from every instance are serialized. For example, the
     * third send with a callback at thread time 1520 ms registers the callback as "JAVA_CB_3_1520"
     * and sends that as its callbackId. Empty data and an empty handler name are simply left
     * unset.
     */
    private void doSend(String handlerName, String data, CallBackFunction responseCallback) {
        synchronized (CommonWebView.class) {
            Message m = new Message();
            if (!TextUtils.isEmpty(data)) {
                m.setData(data);
            }
            if (responseCallback != null) {
                String callbackStr = String.format("JAVA_CB_%s", mUniqueId.incrementAndGet() + "_" + SystemClock.currentThreadTimeMillis());
                responseCallbacks.put(callbackStr, responseCallback);
                m.setCallbackId(callbackStr);
            }
            if (!TextUtils.isEmpty(handlerName)) {
                m.setHandlerName(handlerName);
            }
            queueMessage(m);
        }
    }

    /**
     * Returns the bean's toString form, which is exactly what the getAppInfo handler replies with.
     */
    private String fetchAppIno() {
        JsAppInfoBean appInfoBean = new JsAppInfoBean();
        appInfoBean.setAppId(WebJSConfig.getInstance().getAppId());
        appInfoBean.setAppVersion(WebJSConfig.getInstance().getAppVersion());
        appInfoBean.setDeviceId(getDeviceId());
        appInfoBean.setSessionId(WebJSConfig.getInstance().getSessionId());
        appInfoBean.setUserId(WebJSConfig.getInstance().getUserId());
        return appInfoBean.toString();
    }

    /**
     * Fills in the screen size in two passes. Display metrics come first, with 0 by 0 if they
     * throw; then on API 17 and later the real display size overwrites them. A failure in the
     * second pass is ignored and leaves the first values.
     */
    private void fetchDeviceScreen(JsOSInfoBean bean) {
        //设备上面的低版本如何获取高度？
        try {
            Context context = getContext();
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            bean.setScreenHeight(metrics.heightPixels);
            bean.setScreenWidth(metrics.widthPixels);
        } catch (Exception e) {
            e.printStackTrace();
            bean.setScreenHeight(0);
            bean.setScreenWidth(0);
        }

        try {
            WindowManager windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
            //4.2版本才有的方法
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point realScreenSize = new Point();
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getRealSize(realScreenSize);
                    bean.setScreenHeight(realScreenSize.y);
                    bean.setScreenWidth(realScreenSize.x);
                }
            }
        } catch (Exception e) {
        }


    }

    private String fetchNetType() {
        return NetUtils.fetchNetType(getContext());
    }

    private String fetchOSInfo() {
        JsOSInfoBean infoBean = new JsOSInfoBean();
        fetchDeviceScreen(infoBean);
        infoBean.setOs("Android");
        infoBean.setOsLanguage(Utils.getDeviceLanguage());
        infoBean.setDeviceManufacturer(Utils.getManufacturer());
        infoBean.setOsVersion(Utils.getSDKVersionName());
        infoBean.setDeviceModel(Utils.getModel());
        return infoBean.toString();
    }

    /**
     * Prefers the device id set in WebJSConfig and falls back to Utils.getDeviceUniqID only when
     * that is null or empty.
     */
    private String getDeviceId() {
        if (TextUtils.isEmpty(WebJSConfig.getInstance().getDeviceId())) {
            return Utils.getDeviceUniqID(getContext());
        } else {
            return WebJSConfig.getInstance().getDeviceId();
        }
    }


    /**
     * The dispatcher receives a serialized batch from the page; empty or unparsable input is
     * dropped without an error.
     */
    private void initCallFunction() {
        if (null == mCallBackFunction) {
            synchronized (CommonWebView.class) {
                if (null == mCallBackFunction) {
                    mCallBackFunction = new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                            if (TextUtils.isEmpty(data)) {
                                return;
                            }
                            List<Message> list = null;
                            try {
                                list = Message.toArrayList(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            if (list == null || list.size() == 0) {
                                return;
                            }
                            for (int i = 0; i < list.size(); i++) {
                                Message m = list.get(i);
                                // A message with a responseId is a reply to an earlier native
                                // send. Its stored callback runs once, and the entry is removed
                                // even if no callback was found.
                                String responseId = m.getResponseId();
                                if (!TextUtils.isEmpty(responseId) && null != responseCallbacks && !responseCallbacks.isEmpty()) {
                                    CallBackFunction function = responseCallbacks.get(responseId);
                                    String responseData = m.getResponseData();
                                    if (function != null) {
                                        function.onCallBack(responseData);
                                    }
                                    responseCallbacks.remove(responseId);
                                } else {
                                    // Otherwise the message is a request from the page. If it
                                    // carries a callbackId, whatever the handler passes to its
                                    // function is queued back as a reply with that id as
                                    // responseId; if not, the answer is discarded.
                                    CallBackFunction responseFunction = mEmptyFunction;
                                    final String callbackId = m.getCallbackId();
                                    if (!TextUtils.isEmpty(callbackId)) {
                                        responseFunction = new CallBackFunction() {
                                            @Override
                                            public void onCallBack(String data) {
                                                Message responseMsg = new Message();
                                                responseMsg.setResponseId(callbackId);
                                                responseMsg.setResponseData(data);
                                                queueMessage(responseMsg);
                                            }
                                        };
                                    }
                                    String handlerName = m.getHandlerName();
                                    if (!TextUtils.isEmpty(handlerName)) {
                                        BridgeHandler handler;
                                        // Names with the broadcast prefix are looked up in
                                        // broadcastHandlers, using the text after the first
                                        // SupportAction.ACTION_BROADCAST_LENGTH characters; other
                                        // names use messageHandlers. A name with no registered
                                        // handler is ignored.
                                        if (handlerName.startsWith("broadcast==")) {
                                            String broadcastName = handlerName.substring(SupportAction.ACTION_BROADCAST_LENGTH);
                                            handler = broadcastHandlers.get(broadcastName);
                                        } else {
                                            handler = messageHandlers.get(handlerName);
                                        }
                                        if (handler != null) {
                                            handler.handler(m.getData(), responseFunction);
                                        }
                                    }
                                }
                            }
                        }
                    };
                }
            }
        }
    }

    /**
     * The single point that decides between sending now and buffering until setStartupMessage.
     */
    private void queueMessage(Message m) {
        if (!getLoadStatus()) {
            startupMessage.add(m);
        } else {
            dispatchMessage(m);
        }
    }


    @Override
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }


    /**
     * js端的分享回调
     *
     * @param isSuc
     */
    public void callJSShareResult(boolean isSuc) {
        // Answers the pending share request with "200" on success or "500" on failure.
        if (null != shareCallBackFunc) {
            String response = isSuc ? SHARE_SUC : SHARE_FAIL;
            shareCallBackFunc.onCallBack(response);
            shareCallBackFunc = null;
        }
    }

    /**
     * Clears the buffer and pending replies, then sets the load flag false so later sends buffer
     * until setStartupMessage. Broadcast handlers, and handlers not named in
     * SupportAction.JS_ACTIONS, stay registered.
     */
    @Override
    public void destroy() {
        startupMessage.clear();
        responseCallbacks.clear();
        setLoadStatus(false);
        unregisterCommonHandlers();
    }


    @Override
    public void dispatchMessage(Message message) {
        // If the data is JSON with an id other than mGameId, the listener gets the current and
        // foreign ids and nothing is sent. For example, mGameId "7" and data {"id":"9"} calls
        // errorGameId("7","9"). Data that is not JSON is still sent.
        if (!TextUtils.isEmpty(mGameId)) {
            String data = message.getData();
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject json = new JSONObject(message.getData());
                    if (json.has(NameConstant.ID)) {
                        String gameId = json.getString(NameConstant.ID);
                        if (!mGameId.equals(gameId)) {
                            if (mListener != null) {
                                mListener.errorGameId(mGameId, gameId);
                            }
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Escapes the JSON so it can sit inside the single-quoted string literal of the command.
        // Backslashes not followed by u, t, r or n get extra escaping, double quotes not already
        // preceded by a backslash get one, and single quotes are escaped.
        String messageJson = message.toJson();
        messageJson = messageJson.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
        messageJson = messageJson.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
        messageJson = messageJson.replaceAll("'", "\\\\'");
        final String javascriptCommand = String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');", messageJson);
        // The command is loaded only on the main thread; a call from any other thread sends
        // nothing.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            this.loadUrl(javascriptCommand);
        }
    }

    @Override
    public void evaluateJavascript(String script, ValueCallbackCompat callback) {
    }

    /**
     * Builds the dispatcher before asking the page for its queue, because handlerReturnData uses
     * it only if it already exists. This runs on the main thread only.
     */
    @Override
    public void flushMessageQueue() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            initCallFunction();
            this.loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();");
        }
    }

    @Override
    public void flushMessageQueue19() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // The script result comes back directly. Its first and last characters are dropped and
            // the rest is URL-decoded as UTF-8 before parsing.
            mWebView.evaluateJavascript("javascript:WebViewJavascriptBridge._fetchQueue19();", new ValueCallbackCompat() {
                @Override
                public void onReceiveValue(String message) {
                    if (!TextUtils.isEmpty(message)) {
                        String data;
                        try {
                            data = URLDecoder.decode(message.substring(1, message.length() - 1), "UTF-8");
                            analysisMessage(data);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public Context getContext() {
        return mWebView.getContext();
    }

    @Override
    public boolean getInjectJsState() {
        return mInjectJsState.get();
    }

    @Override
    public JsNativeInfoInterface getJsNativeInfoInterface() {
        return jsNativeInfoInterface;
    }

    @Override
    public boolean getLoadStatus() {
        return atomicBoolean.get();
    }

    @Override
    public List<Message> getStartupMessage() {
        return startupMessage;
    }

    /**
     * Takes the payload from a return URL; if the dispatcher has not been built yet, the data is
     * dropped.
     */
    @Override
    public void handlerReturnData(String url) {
        String functionName = BridgeUtil.getDataFromReturnUrl(url);
        if (null != mCallBackFunction) {
            mCallBackFunction.onCallBack(functionName);
        }
    }

    /**
     * Takes gameId from the URL query; it is null when absent, which turns the id check off. It
     * then resets the inject flag and bridge state through destroy and loads the page on the
     * wrapped view directly, skipping this class's loadUrl and its viewDisappear call.
     */
    @Override
    public void loadCoursewareUrl(String url) {
        setInjectJsState(false);
        mGameId = Uri.parse(url).getQueryParameter("gameId");
        destroy();
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(final String jsUrl, CallBackFunction returnCallback) {
        this.loadUrl(jsUrl);
        // The callback is stored under the function name parsed from the script URL, so a later
        // reply whose responseId equals that name reaches it.
        responseCallbacks.put(BridgeUtil.parseFunctionName(jsUrl), returnCallback);
    }

    @Override
    public void pause() {
        // Tells the page it is hidden only while the load flag is true; otherwise nothing is
        // queued.
        if (getLoadStatus()) {
            callHandler("viewDisappear", "", null);
        }
    }

    @Override
    public void registerBroadcastHandlers(String broadcastName, BridgeHandler handler) {
        if (!TextUtils.isEmpty(broadcastName) && handler != null) {
            this.broadcastHandlers.put(broadcastName, handler);
        }
    }

    /**
     * Registers the built-in page requests. It is called from setJsNativeInfoInterface, so setting
     * the interface again replaces these entries.
     */
    public void registerCommonHandler() {
        //获取app版本号
        registerHandler("getAppVersion", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(WebJSConfig.getInstance().getAppVersion());
            }
        });

        //获取app信息
        registerHandler("getAppInfo", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(fetchAppIno());
            }
        });

        //获取平台数据
        registerHandler("getCurrentOS", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(fetchOSInfo());
            }
        });

        //设置导航title
        registerHandler("setTitle", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (null != jsNativeInfoInterface) {
                    jsNativeInfoInterface.setPageTitle(data);

                }
            }
        });

        //调用原生分享接口
        registerHandler("sharePage", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Stored before the share starts so callJSShareResult can answer later; a newer
                // share request replaces an unanswered one.
                shareCallBackFunc = function;
                if (null != jsNativeInfoInterface) {
                    jsNativeInfoInterface.sharePage(data);
                }
            }
        });

        //toast展示文案
        registerHandler("toast", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (null != jsNativeInfoInterface) {
                    jsNativeInfoInterface.showToast(data);
                }
            }
        });

        //当前页面是否分享
        registerHandler("pageCanShare", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (null != jsNativeInfoInterface) {
                    // The page is shareable only when the data is "1" (compared ignoring case);
                    // empty or any other value means not shareable.
                    jsNativeInfoInterface.pageShareable(!TextUtils.isEmpty(data) && data.equalsIgnoreCase("1"));
                }
            }
        });

        //获取当前网络类型
        registerHandler("getNetType", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(fetchNetType());
            }
        });
    }

    @Override
    public void registerHandler(String handlerName, BridgeHandler handler) {
        // Null handlers are skipped, and a name that is already registered is replaced.
        if (null != handler) {
            this.messageHandlers.put(handlerName, handler);
        }
    }

    @Override
    public void resume() {
        // Tells the page it is visible only while the load flag is true.
        if (getLoadStatus()) {
            callHandler("viewAppear", "", null);
        }
    }

    @Override
    public void send(String data) {
        send(data, null);
    }


    public void setGameId(String gameId) {
        mGameId = gameId;
    }

    @Override
    public void setInjectJsState(boolean injected) {
        mInjectJsState.getAndSet(injected);
    }

    @Override
    public void setJsNativeInfoInterface(JsNativeInfoInterface jsNativeInfoInterface) {
        this.jsNativeInfoInterface = jsNativeInfoInterface;
        registerCommonHandler();
    }

    @Override
    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    @Override
    public void setLoadStatus(boolean loadStatus) {
        atomicBoolean.getAndSet(loadStatus);
    }

    @Override
    public void setStartupMessage() {
        // Marks loading complete, then sends buffered messages in order, but only if the script is
        // injected. The buffer is emptied either way.
        setLoadStatus(true);
        List<Message> messages = getStartupMessage();
        if (!messages.isEmpty()) {
            for (Message m : messages) {
                if (getInjectJsState()){
                    dispatchMessage(m);
                }
            }
        }
        getStartupMessage().clear();
    }

    @Override
    public void unregisterBroadcastHandlers(String broadcastName) {
        if (!TextUtils.isEmpty(broadcastName)) {
            this.broadcastHandlers.remove(broadcastName);
        }
    }

    public void unregisterCommonHandlers() {
        // Removes each name in SupportAction.JS_ACTIONS from messageHandlers.
        String[] commonActions = SupportAction.JS_ACTIONS;
        for (String action : commonActions) {
            unregisterHandler(action);
        }
    }

    @Override
    public void unregisterHandler(String handlerName) {
        if (null != handlerName) {
            this.messageHandlers.remove(handlerName);
        }
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    @Override
    public void loadUrl(String jsUrl) {
        if (mWebView != null) {
            LogUtil.getInstance().e(jsUrl);
            // Any real page URL, meaning not a javascript: URL, first tells the current page it is
            // disappearing. Every URL is logged.
            if (!TextUtils.isEmpty(jsUrl) && !jsUrl.startsWith("javascript:")) {
                callHandler("viewDisappear", "", null);
            }
            mWebView.loadUrl(jsUrl);
        }
    }
}
