/*
 * Declares the operations a whiteboard control handler offers: applying tool settings,
 * initialising with a size and listener, taking socket messages, closing a document by key,
 * clearing, destroying, redrawing, resizing and switching drawing on or off.
 */
package com.cyvozo.children.parents.am.modules.video.base.controlviewhandler;

import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.WhiteBoardAClickListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.WhiteBoardListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.WhiteBoardToolBean;

public interface IControlViewHandler {

    void setParams(WhiteBoardToolBean data);

    void init(int width, int height, WhiteBoardListener actionListener);

    void setWhiteBoardOnclickListener(WhiteBoardAClickListener listener);

    void parseCallData(SocketMsgBean socketMsgBean);

    void closePPTDoc(String key);

    String getBu();

    void clear();

    void destory();

    void drawZmlHistoryAction();

    void drawDrop();

    void resetSize(int width, int height, boolean isFullScreen);

    void setCanCanvas(boolean isCanCanvas);
}
