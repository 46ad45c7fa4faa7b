/*
 * Declares the contract each zml handler meets across the interactive, courseware and
 * recorded-lesson screens: building the courseware address, setting user and server parameters,
 * binding a BridgeWebView with its listeners, loading, sending data and tearing down. The three
 * handlers here extend BaseZmlHandler and implement only getZmlUrl themselves. Because none of
 * them is abstract, every other method of this contract must come from BaseZmlHandler.
 */
package com.cyvozo.children.parents.am.modules.video.base.zmlhandler;

import com.cyvozo.children.parents.am.classroom.type.DataSendType;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.ZmlParams;
import com.zenvevio.lib.zml.ZmlUtils;
import com.zenvevio.lib.zml.listener.SimpleZmlHandleListener;

/**
 * 互动,课件,录播使用到的zml初始化操作接口，
 */
public interface IZmlHandler {

    /**
     * 根据课件类型加载到不同的传字段，加载课件
     *
     * @param webViewUrl
     */
    void loadUrl(String webViewUrl,boolean isLocal);

    /**
     * 清理zml实例对象
     */
    void clearZml();

    /**
     * 摧毁销耗zml
     */
    void destroy();

    /**
     * Takes the web view as an argument, so any BridgeWebView can be queried, not only the one
     * passed to initWebZml.
     */
    String getWebViewInfo(BridgeWebView webView);

    /**
     * 获取课件地址
     *
     * @param zmlBean
     * @return
     */
    String getZmlUrl(ZmlBean zmlBean, GameCoursewareBean gameCoursewareBean,boolean isLocal);

    /**
     * Gives callers the ZmlUtils instance the handler works with.
     */
    ZmlUtils getZmUtils();

    /**
     * 服务端返回的zml配置
     *
     * @param zmlBundle
     * @param apiId
     */
    ZmlParams setParams(ZmlBean zmlBundle, int apiId, String message);

    /**
     * 用户信息
     *
     * @param coursewareBean
     */
    void initZmlParams(CoursewareBean coursewareBean);

    /**
     * 初始化zml
     */
    void initWebZml(BridgeWebView courseWebView, SimpleZmlHandleListener simpleZmlHandleListener, SimpleZmlHandleListener simpleZmlHandleSecondListener);

    /**
     * 处理对应的onResume
     */
    void onResume();

    /**
     * 发送数据
     */
    void sendData(DataSendType dataSendType, String id, Object object);

    /**
     * 用户连接状态变更
     *
     * @param isConnected
     * @param isConnectBean
     * @param isSystem
     */
    void userConnectStatusChange(boolean isConnected, IsConnectBean isConnectBean, boolean isSystem);
}
