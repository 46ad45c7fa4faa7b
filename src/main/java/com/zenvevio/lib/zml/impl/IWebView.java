package com.zenvevio.lib.zml.impl;

import android.content.Context;

import com.zenvevio.lib.zml.BridgeHandler;
import com.zenvevio.lib.zml.CallBackFunction;
import com.zenvevio.lib.zml.Message;
import com.zenvevio.lib.zml.WebViewJavascriptBridge;
import com.zenvevio.lib.zml.listener.JsNativeInfoInterface;

import java.util.List;

/**
 * Function: 适用于课堂和游戏的标准化H5接口
 */
public interface IWebView extends WebViewJavascriptBridge {

    /**
     * 直接调用web方法
     *
     * @param handlerName 方法名字
     * @param data        参数
     */
    public void callHandler(String handlerName, String data, CallBackFunction function);

    /**
     * 释放资源并取消订阅
     */
    public void destroy();

    /**
     * 调用JavaScript方法
     *
     * @param content
     * @param callback
     */
    public void evaluateJavascript(String content, ValueCallbackCompat callback);

    /**
     * 拉取H5端的消息队列
     */
    public void flushMessageQueue();

    /**
     * API19以上需要添加的
     */
    public void flushMessageQueue19();

    /**
     * 加载H5课件
     *
     * @param coursewareUrl
     */
    public void loadCoursewareUrl(String coursewareUrl);

    /**
     * 上下文
     *
     * @return
     */
    public Context getContext();

    /**
     * 是否将JS注入到H5页面完成
     *
     * @return
     */
    public boolean getInjectJsState();

    /**
     * 获取JsNativeInfoInterface
     *
     * @return
     */
    public JsNativeInfoInterface getJsNativeInfoInterface();

    /**
     * 是否已完成加载
     *
     * @return
     */
    public boolean getLoadStatus();

    /**
     * 加载完成前缓存的待发送消息
     *
     * @return
     */
    public List<Message> getStartupMessage();

    /**
     * 处理返回数据
     *
     * @param url
     */
    public void handlerReturnData(String url);

    /**
     * The callback is kept until a reply carrying the function name parsed from jsUrl arrives,
     * then removed after the first reply.
     */
    public void loadUrl(String jsUrl, CallBackFunction returnCallback);

    /**
     * 调用loadUrl必须将webView.viewDisappear暴露给业务层
     *
     * @param jsUrl
     */
    public void loadUrl(String jsUrl);

    /**
     * 当H5页面不可用
     */
    public void pause();

    /**
     * 注册通知广播
     *
     * @param broadcastName 消息名
     * @param handler       消息处理方法
     */
    public void registerBroadcastHandlers(String broadcastName, BridgeHandler handler);

    /**
     * 注册处理函数
     *
     * @param handlerName 操作名
     * @param handler     操作处理方法
     */
    public void registerHandler(String handlerName, BridgeHandler handler);

    /**
     * 当H5页面可见
     */
    public void resume();

    /**
     * @param injectJsState JS是否已注入
     */
    public void setInjectJsState(boolean injectJsState);

    /**
     * 设置JsNativeInfoInterface
     *
     * @param jsNativeInfoInterface
     */
    public void setJsNativeInfoInterface(JsNativeInfoInterface jsNativeInfoInterface);

    /**
     * 设置监听器
     *
     * @param listener
     */
    public void setListener(Listener listener);

    /**
     * 设置装载状态
     *
     * @param loadStatus
     */
    public void setLoadStatus(boolean loadStatus);

    /**
     * 标记加载完成并发送缓存的消息
     */
    public void setStartupMessage();

    /**
     * 取消广播通知
     *
     * @param broadcastName 消息名
     */
    public void unregisterBroadcastHandlers(String broadcastName);

    /**
     * 取消注册
     *
     * @param handlerName 操作名
     */
    public void unregisterHandler(String handlerName);

    /**
     * Called by dispatchMessage when an outgoing message's "id" differs from this view's gameId.
     * That message is not sent.
     */
    public interface Listener {
        /**
         * 当前webview属于gameId x，掉用到了其他webView的接口 y，不做处理，需要外界判断
         *
         * @param x 当前webView对应的ID
         * @param y 调用接口的ID
         */
        void errorGameId(String x, String y);
    }

    /**
     * Single-method callback for evaluateJavascript results. In flushMessageQueue19 the value
     * arrives as a quoted, URL-encoded string.
     */
    public interface ValueCallbackCompat {
        public void onReceiveValue(String message);
    }
}
