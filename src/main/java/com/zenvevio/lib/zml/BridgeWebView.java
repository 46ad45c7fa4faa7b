package com.zenvevio.lib.zml;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.zenvevio.lib.zml.impl.CommonWebView;
import com.zenvevio.lib.zml.impl.IWebView;
import com.zenvevio.lib.zml.listener.JsNativeInfoInterface;

import java.util.List;

/**
 * The X5 WebView with the JS bridge: the bridge's logic is CommonWebView's, this view loads and evaluates.
 */
public class BridgeWebView extends WebView implements IWebView {
    private final CommonWebView mBridge = new CommonWebView(this);
    /** Set by ZmlUtils once the courseware says it is ready; until then its messages wait. */
    private boolean allReady;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(generateBridgeWebViewClient());
    }

    protected BridgeWebViewClient generateBridgeWebViewClient() {
        return new BridgeWebViewClient(this);
    }

    public boolean isAllReady() {
        return allReady;
    }

    public void setAllReady(boolean allReady) {
        this.allReady = allReady;
    }

    @Override
    public void callHandler(String handlerName, String data, CallBackFunction function) {
        mBridge.callHandler(handlerName, data, function);
    }

    @Override
    public void destroy() {
        mBridge.destroy();
        super.destroy();
    }

    @Override
    public void evaluateJavascript(String content, final ValueCallbackCompat callback) {
        super.evaluateJavascript(content, value -> {
            if (callback != null) {
                callback.onReceiveValue(value);
            }
        });
    }

    @Override
    public void flushMessageQueue() {
        mBridge.flushMessageQueue();
    }

    @Override
    public void flushMessageQueue19() {
        mBridge.flushMessageQueue19();
    }

    @Override
    public void loadCoursewareUrl(String coursewareUrl) {
        mBridge.loadCoursewareUrl(coursewareUrl);
    }

    @Override
    public boolean getInjectJsState() {
        return mBridge.getInjectJsState();
    }

    @Override
    public JsNativeInfoInterface getJsNativeInfoInterface() {
        return mBridge.getJsNativeInfoInterface();
    }

    @Override
    public boolean getLoadStatus() {
        return mBridge.getLoadStatus();
    }

    @Override
    public List<Message> getStartupMessage() {
        return mBridge.getStartupMessage();
    }

    @Override
    public void handlerReturnData(String url) {
        mBridge.handlerReturnData(url);
    }

    @Override
    public void loadUrl(String jsUrl, CallBackFunction returnCallback) {
        mBridge.loadUrl(jsUrl, returnCallback);
    }

    /** Loads into the view itself; CommonWebView sends its javascript: calls through here. */
    @Override
    public void loadUrl(String jsUrl) {
        super.loadUrl(jsUrl);
    }

    @Override
    public void pause() {
        mBridge.pause();
    }

    @Override
    public void registerBroadcastHandlers(String broadcastName, BridgeHandler handler) {
        mBridge.registerBroadcastHandlers(broadcastName, handler);
    }

    @Override
    public void registerHandler(String handlerName, BridgeHandler handler) {
        mBridge.registerHandler(handlerName, handler);
    }

    @Override
    public void resume() {
        mBridge.resume();
    }

    @Override
    public void setInjectJsState(boolean injectJsState) {
        mBridge.setInjectJsState(injectJsState);
    }

    @Override
    public void setJsNativeInfoInterface(JsNativeInfoInterface jsNativeInfoInterface) {
        mBridge.setJsNativeInfoInterface(jsNativeInfoInterface);
    }

    @Override
    public void setListener(Listener listener) {
        mBridge.setListener(listener);
    }

    @Override
    public void setLoadStatus(boolean loadStatus) {
        mBridge.setLoadStatus(loadStatus);
    }

    @Override
    public void setStartupMessage() {
        mBridge.setStartupMessage();
    }

    @Override
    public void unregisterBroadcastHandlers(String broadcastName) {
        mBridge.unregisterBroadcastHandlers(broadcastName);
    }

    @Override
    public void unregisterHandler(String handlerName) {
        mBridge.unregisterHandler(handlerName);
    }

    @Override
    public void send(String data) {
        mBridge.send(data);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        mBridge.send(data, responseCallback);
    }

    @Override
    public void dispatchMessage(Message message) {
        mBridge.dispatchMessage(message);
    }
}
