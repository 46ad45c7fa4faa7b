/*
 * Builds, but does not connect, the socket.io client socket for a lesson. Init collects user and
 * lesson values into a query string, routes calls through the OkHttp client from SSLUtil, limits
 * transport to websocket and stores the socket in a static field. getSocket returns that field, so
 * Init must run first.
 */
package com.cyvozo.children.parents.am.modules.video.signal.socketevents;

import android.text.TextUtils;

import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketAbility;
import com.cyvozo.children.parents.am.modules.video.signal.ssl.SSLUtil;
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper;
import com.cyvozo.lib_common.util.EventBusUtils;

import com.orhanobut.logger.Logger;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.OkHttpClient;

public class SocketToos {
    public static final String TAG = "SocketToos";

    /**
     * Stays null until an Init succeeds. A failed Init leaves the previous value in place.
     */
    private static Socket socket = null;

    public static void Init(String name,
                                   String mobile,
                                   String gender,
                                   String token,
                                   String lessonUid,
                                   String lessonType,
                                   String role,
                                   String lastIndex,
                                   String lastMessageIndex,
                                   String connUrl, String clientVersion,String channel,String watchMobile,String userId,
                                   String modeType, String recordId,boolean noPhone) {
        OkHttpClient sslContext = SSLUtil.getInstance().getSslContext();
        IO.Options opts = new IO.Options();
        opts.callFactory = sslContext;
        StringBuilder str = new StringBuilder();
        try {
            // Only name is URL-encoded. If encoding fails, name is left out of the query. The
            // other values go in as given, and a null becomes the text "null".
            str.append("name=" + URLEncoder.encode(name,"utf-8") + "&");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // With noPhone true, mobile is left out. audioId below still repeats mobile whenever
        // mobile is non-empty.
        if (!noPhone){
            str.append("mobile=" + mobile + "&");
        }
        str.append("userId=" + userId + "&");
        str.append("gender=" + gender + "&");
        str.append("token=" + token + "&");
        str.append("lessonUID=" + lessonUid + "&");
        str.append("lessonType=" + lessonType + "&");
        str.append("role=" + role + "&");
        str.append("lastIndex=" + lastIndex + "&");
        str.append("channel=" + channel + "&");
        str.append("lastMessageIndex=" + lastMessageIndex + "&");
        if (!TextUtils.isEmpty(watchMobile)){
            str.append("watchMobile=" + watchMobile + "&");
        }

        if (!TextUtils.isEmpty(mobile)){
            str.append("audioId=" + mobile + "&");
        }
        if (!TextUtils.isEmpty(modeType)){
            str.append("modeType=" + modeType + "&");
        }
        if (!TextUtils.isEmpty(recordId)){
            str.append("recordId=" + recordId + "&");
        }
        // Every parameter before clientVersion ends in "&", so clientVersion goes last with none.
        // For example, with noPhone true and every optional value empty, the query runs name,
        // userId, gender, token, lessonUID, lessonType, role, lastIndex, channel,
        // lastMessageIndex, ability, then clientVersion.
        str.append("ability=" + SocketAbility.Companion.getAllAbility() + "&");
        str.append("clientVersion=" + clientVersion);
        // Both values are milliseconds, 30 seconds each.
        opts.reconnectionDelay = 30000L;
        opts.timeout = 30000L;
        opts.query = str.toString();
        // Websocket only, with no polling fallback.
        opts.transports = new String[]{"websocket"};
        // the query carries the token, so only the url is logged
        Logger.d("kai SocketTools init connurl: "+connUrl);

        try {
            socket = IO.socket(connUrl, opts);
        }catch (Exception es){
            // Creation errors are not rethrown. The message, prefixed with
            // "socket_create_error&msg&", goes to the tracker and is also posted as a
            // LessonStatusEvent on the event bus.
            FullLinkHelper.trackSplitEvent("socket_create_error&msg&"+es.getMessage());
            es.printStackTrace();
            EventBusUtils.post(new LessonStatusEvent("socket_create_error&msg&"+es.getMessage()));
        }

    }

    public static Socket getSocket() {
        return socket;
    }
}
