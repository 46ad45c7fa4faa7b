/*
 * Callbacks through which the zml layer hands the host page counts, height ratios, scroll
 * distances, question and game data, history and readiness events.
 */
package com.zenvevio.lib.zml;

import org.json.JSONObject;

/**
 * Zml自定义处理回调
 */
public interface OnZmlHandleListener {
    void getTotalPage(int totalPage);
    void getHeightRatio(double heightRatio);
    void scrollDistance(double distance);
    void questionOperation(JSONObject object);
    void customHandle(String data);
    void allReady();
    void dataReady();
    void gamePages(JSONObject data);
    void getHistory(String data);

}
