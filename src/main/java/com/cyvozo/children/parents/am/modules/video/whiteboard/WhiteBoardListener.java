/*
 * Callbacks for sending whiteboard data, loading, rotating, switching and scrolling slides,
 * toggling visibility and reading input text; SimpleWhiteBoardListener supplies empty defaults.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard;

import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean;

/**
 * 白板相关操作的回调
 */
public interface WhiteBoardListener {


    //发送白板
    void sendWhiteData(SocketMsgBean msgBean);

    //发送翻页信息
    void sendSlidesMessage();

    //加载图片
    void loadSlides(String url, double ratioWH, int currentPageNum, int totalPageNum, String whiteKey, int length);

    //旋转图片
    void rotateSlide(int angle);

    //切换图片
    void switchSlides(int direction, String slideBarShowText);


    //显示白板
    void controlVisible(boolean visible);

    //zml白板的回调
    void zmlOperation(String method, Object percentInfo);

    void zmlScroll(double scrollYPercent);

    //滑动图片
    void scrollSlide(double scrollYPercent, int languageImgNum);

    /**
     * SimpleWhiteBoardListener names these parameters height and rightTextHeight; only their order
     * is fixed here.
     */
    void setViewGroupHeight(int top,int bottom);


    void refreshViews();

    String getInputText();
}
