/*
 * Implements every OnZmlHandleListener callback as an empty method, so a subclass overrides only
 * the events it needs and ignores the rest.
 */
package com.zenvevio.lib.zml.listener;

import com.zenvevio.lib.zml.OnZmlHandleListener;

import org.json.JSONObject;

/**
 * Zml自定义处理回调
 */
public class SimpleZmlHandleListener implements OnZmlHandleListener {


    /**
     * Each override here ignores its argument and returns at once, so null values are harmless
     * unless a subclass uses them.
     */
    @Override
    public void getTotalPage(int totalPage) {

    }

    @Override
    public void getHeightRatio(double heightRatio) {

    }

    @Override
    public void scrollDistance(double distance) {

    }

    @Override
    public void questionOperation(JSONObject object) {

    }

    @Override
    public void customHandle(String data) {

    }

    @Override
    public void allReady() {

    }

    @Override
    public void dataReady() {

    }

    @Override
    public void gamePages(JSONObject data) {

    }

    @Override
    public void getHistory(String data) {

    }

}
