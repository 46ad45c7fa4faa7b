/*
 * Interprets the get-config response on the UI thread. When a test IP is set, the server's lines
 * are ignored and _config_room_uri is built from the test IP and port. Otherwise the location
 * fields are stored, the main and backup lines are turned into http addresses, and a line is
 * handed on. With several lines they are either all speed-tested, with a Timer repeating the tests
 * until isFirstArrive is set, or the first is given to dealWithConfig.
 */
package com.velmeren.room;

import android.util.Log;

import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取配置响应任务
 * 处理获取配置接口的响应数据，解析服务器配置信息
 */
class GetConfigResponseTask implements Runnable {
    final GetConfigHttpEvents events;
    private final String response;

    GetConfigResponseTask(final GetConfigHttpEvents events, final String response) {
        this.events = events;
        this.response = response;
    }

    @Override
    public void run() {
        Log.e("dev", "afterGetConfig  ts = " + System.currentTimeMillis());
        // Stays -1 on every path that reports it, so an empty line list or a missing test URI is
        // reported as a failure.
        int result = -1;
        JSONObject json1 = null;
        try {
            // After a parse error the failure is reported once and nothing further runs.
            json1 = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            events.onComplete.onComplete(-1, null);
            return;
        }

        if (events.roomManager._test_ip != null) {
            events.roomManager._config_room_uri = events.roomManager.getHttpOrHttps() + events.roomManager._test_ip + ":" + events.roomManager._test_port;
            // The URI was just built by string concatenation, so it is never null and this branch
            // reports 0.
            events.onComplete.onComplete(events.roomManager._config_room_uri != null ? 0 : result, null);
        } else {

            String sighost = events.host;

            if (json1 != null) {

                if (json1.has("ClassDocServerAddr")) {
                    events.roomManager.ClassDocServerAddr = json1.optString("ClassDocServerAddr");
                }
                events.roomManager.country = json1.optString("country");
                events.roomManager.region =  json1.optString("region");
                events.roomManager.city = json1.optString("city");
                events.roomManager.isp = json1.optString("isp");
                // Without a newcourseaddr key the completion handler is not called at all.
                if (json1.has("newcourseaddr")) {
                    JSONArray news = json1.optJSONArray("newcourseaddr");//线路
                    JSONArray backCourseArray = json1.optJSONArray("backcourseaddr");//备用线路

                    if (backCourseArray != null && backCourseArray.length() > 0) {
                        for (int i = 0; i < backCourseArray.length(); i++) {
                            JSONObject jsonObject2 = backCourseArray.optJSONObject(i);
                            String bakPort = jsonObject2.optString("signaladdr");
                            // The HTTP port is the signalling port plus one; for example,
                            // signalport 8888 gives port 8889.
                            int bakaddressPort = jsonObject2.optInt("signalport") + 1;
                            String addrs = "http://" + bakPort + ":" + bakaddressPort;
                            // Entries are only appended here, never cleared, so backUpServerList
                            // and serverList grow with each response handled.
                            events.roomManager.backUpServerList.add(addrs);
                        }
                    }

                    // Two or more lines are all added to serverList; exactly one line is used
                    // directly; an absent or empty array reports -1.
                    if (news != null && news.length() > 1) {

                        for (int j = 0; j < news.length(); j++) {
                            JSONObject jsonObjectnew = news.optJSONObject(j);
                            String port = jsonObjectnew.optString("signaladdr");
                            int addressPort = jsonObjectnew.optInt("signalport") + 1;
                            String portaddr = "http://" + port + ":" + addressPort;
                            events.roomManager.serverList.add(portaddr);
                        }



                        // Each line is tested once right away, then SpeedTestTimerTask repeats the
                        // tests, starting after 2000 ms and every 2000 ms after that.
                        if (events.isTestSpeed) {

                            for (int j = 0; j < news.length(); j++){
                                JSONObject jsonObjectnew = news.optJSONObject(j);
                                events.roomManager.testSpeed(sighost, jsonObjectnew, events.onComplete);
                            }

                            final Timer speedTimer = new Timer();
                            speedTimer.schedule(new SpeedTestTimerTask(this, news, sighost, speedTimer), 2000, 2000);

                        } else {

                            JSONObject jsonObjectnew = news.optJSONObject(0);
                            events.roomManager.dealWithConfig(sighost, jsonObjectnew, events.onComplete);
                            if (TKRoomManagerImpl.tk_hasWhiteboard) {
                                TKNotificationCenter.getInstance()
                                        .postNotificationName(1017, events.roomManager.DocServerAddrBackupList,
                                                events.roomManager.ClassDocServerAddr, events.roomManager.ClassDocServerAddrBackup,
                                        TKRoomManagerImpl._host, events.roomManager._port);
                            }
                        }
                    } else if (news == null || news.length() == 0) {
                        events.onComplete.onComplete(result, null);
                    } else {

                        // A single line goes straight to dealWithConfig and, unlike the multi-line
                        // branch, is not added to serverList.
                        JSONObject jsonObjectnew = news.optJSONObject(0);
                        events.roomManager.dealWithConfig(sighost, jsonObjectnew, events.onComplete);
                        if (TKRoomManagerImpl.tk_hasWhiteboard) {
                            TKNotificationCenter.getInstance()
                                    .postNotificationName(1017, events.roomManager.DocServerAddrBackupList,
                                            events.roomManager.ClassDocServerAddr, events.roomManager.ClassDocServerAddrBackup,
                                    TKRoomManagerImpl._host, events.roomManager._port);
                        }
                    }
                }
            }
        }
    }



}
