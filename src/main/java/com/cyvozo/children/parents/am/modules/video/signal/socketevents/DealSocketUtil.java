/*
 * Converts live-class whiteboard messages between their positional JSON-array form (x, y, action
 * id, action name, options array, end flag, text) and WhiteBoardEventBean objects, and builds the
 * outgoing JSON for device reports, chat, screenshot-end, per-mobile events and game messages.
 * Server arrays are decoded by dealWhiteBoardFromServer; snapshots and page queries are first
 * rewritten into such arrays and decoded the same way. Playback files are parsed by GsonTestEvent
 * or reviewEvent, which also fill the duration and cumulative interval list. The slide-tracking
 * state is static and shared until clearData resets it, so the order of calls decides which slide
 * messages are dropped as repeats.
 */
package com.cyvozo.children.parents.am.modules.video.signal.socketevents;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.cyvozo.children.parents.am.util.DeviceInfo;
import com.cyvozo.children.parents.modules.autodetect.connect.ConnectBean;
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils;
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.UploadPicEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.WhiteBoardEventBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.BrushOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.EllipseOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.EraserOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.EraserRectangle;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.LineArrowOptionBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.LineSegment;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.RectangleOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.StarOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.TextToolOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.TriangleOptionBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.ChatMessageBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ppt.LoadSlidesEventOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ppt.ScrollSlideOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ppt.SwitchSlideOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zmg.ZmgActionBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ScrollTopBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlActionBean;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.StreamUtils;
import com.cyvozo.lib_common.util.SystemInfoUtils;
import com.cyvozo.media.ZMMediaEngine;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealSocketUtil {
    /**
     * Prefix for the Logger.d messages written by this class.
     */
    public static final String TAG = "DealSocketUtil";
    /**
     * Cumulative playback offsets. Each file parse creates a fresh raw list and appends the
     * running sum of the per-event intervals, so intervals 100, 250 and 50 are stored as 100, 350
     * and 400. getJsonInterList hands out this same list object, and clearData empties it in
     * place.
     */
    static ArrayList intervallist;//记录所有的时间间隔
    /**
     * Value of the "duration" key from the latest playback parse. The streaming parser floors
     * negatives at 0, while reviewEvent stores the value as read. A file without the key leaves
     * the previous value in place.
     */
    static long Jsonlength;
    /**
     * Maps the first element of a !load-ppt options array to its fourth element. It is filled only
     * when the options have at least four entries, and only clearData empties it.
     */
    public static ArrayMap<String, String> pptFileName = new ArrayMap<>();
    /**
     * Document id of the slides currently shown. It is "draftboard" for the blank board; otherwise
     * it is options[0] or options[3] of the last accepted !load-slides, chosen by
     * isTeacherOldVersion, or the currentLoad of a snapshot.
     */
    public static String switchPPTDocID = "";
    /**
     * options[0] of the last !load-slides that was not dropped. While it is empty, no !load-slides
     * counts as a repeat. !load-ppt, snapshots and clearData reset it.
     */
    private static String switchPPTHash = "";
    /**
     * Page of the last accepted !switch-slide, kept as the text form of options[0] or as the
     * snapshot page, and compared as text when spotting repeats.
     */
    public static String switchPPTPage = "";
    /**
     * Set to true when a !load-slides repeats switchPPTHash. Only while it is true can a following
     * !switch-slide to the same page be dropped.
     */
    private static boolean isSamePPT;
    /**
     * Raised when a !load-slides enters or leaves "draftboard". Nothing in this class lowers it
     * except clearData.
     */
    public static boolean isSwitchWhiteBoard;
    /**
     * Pages seen for each document id. Only dealWhiteboardCurrentData fills it, and it never holds
     * the same page twice for one id.
     */
    public static ArrayMap<String, List<String>> switchPageList = new ArrayMap<>();
    /**
     * Trimmed copy of the latest !load-slides array built by dealSendSlidesWhiteboardDate. It is
     * null after clearData.
     */
    public static JSONArray loadSlidesJsonArray;
    /**
     * Trimmed copy of the latest !switch-slide array, built and cleared the same way as
     * loadSlidesJsonArray.
     */
    public static JSONArray switchSlidesJsonArray;
    /**
     * Set by dealWhiteboardCurrentData when the visible document matches a ppt entry by its first
     * element. dealWhiteBoardFromServer then takes the !load-slides doc id from options[0] instead
     * of options[3].
     */
    public static boolean isTeacherOldVersion;//是否是老版本老师端



    /**
     * Returns the duration read from the latest playback file, or 0 after clearData or when the
     * file gave a negative value to the streaming parser.
     */
    public static long Jsonlength() {
        return Jsonlength;
    }

    /**
     * Divides SystemInfoUtils.getExternalAvailableSize() by the fixed divisor and cuts the decimal
     * text to one digit after the point, without rounding. Example: a quotient printed as
     * "12.3456" has its dot at index 2, so substring(0, 4) gives "12.3". The result is pasted into
     * userAgent between "MemoryFree:" and "GB".
     */
    static String getRemory() {
        double memoryb=1.07374182E9f;
        // The double is narrowed to float before the division, so the quotient carries float
        // precision.
        float memoryC=(float) (memoryb);
        String formatDouble = SystemInfoUtils.getExternalAvailableSize() / memoryC + "";
        // Java's decimal text for a float or double always has at least one digit after the dot,
        // so count + 2 stays within the string. Text with no dot, such as "NaN", is returned
        // unchanged.
        int count = formatDouble.lastIndexOf(".");
        if (count != -1) {
            //保留一位小数
            formatDouble = formatDouble.substring(0, count + 2);
        }
        return formatDouble;
    }


    /**
     * 上传设备信息
     *
     * @param paper
     * @param pingTime
     * @param extraInfo 拼接在Setting后面的内容
     * @return
     */
    public static JSONObject UploadDevice(Map paper, String pingTime, String extraInfo) {
        // Builds the device report from a loosely typed map, reading "name", "lessondur",
        // "lessonType", "clientVersion", "umengchannel", "channel" and "muteType". Missing keys
        // appear as the text "null" wherever a value is concatenated. The voice and video sections
        // are fixed placeholders with "Default" devices, empty ids and empty current names.
        JSONObject fmp1 = new JSONObject();
        JSONArray fmp3 = new JSONArray();
        JSONObject fmp4 = new JSONObject();
        JSONObject fmp5 = new JSONObject();
        try {
            //--自己设备start
            fmp4.put("name", "Default");
            fmp4.put("id", "");
            fmp5.put("name", "Default");
            fmp5.put("id", "");
            // Two identical "Default" entries go into the voice device list, while the video list
            // built below holds one.
            fmp3.put(fmp4);
            fmp3.put(fmp5);
            fmp1.put("currentid", "");
            fmp1.put("devices", fmp3);
            fmp1.put("currentname", "");
            // The volume is sent as the string "112", not as a number.
            fmp1.put("volume", "112");
            //--自己设备end
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The video section has the same shape as voice but no volume key.
        JSONObject fmp6 = new JSONObject();
        JSONArray fmp7 = new JSONArray();
        JSONObject fmp8 = new JSONObject();
        try {
            fmp8.put("name", "Default");
            fmp8.put("id", "");
            fmp7.put(fmp8);
            fmp6.put("currentid", "");
            fmp6.put("devices", fmp7);
            fmp6.put("currentname", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject mp = new JSONObject();
        try {
            mp.put("voice", fmp1);
            mp.put("video", fmp6);
            mp.put("pingtime", pingTime);
            // A null name drops the "name" key, because JSONObject.put removes a mapping when the
            // value is null.
            mp.put("name", paper.get("name"));
            mp.put("qq", "");
            // "min" is the lesson duration only when its text is all digits: "45" gives 45, while
            // "45.5", "" or a missing key (text "null") give 0. The + "" conversion turns null
            // into "null", so the emptiness test never sees a null.
            if (!TextUtils.isEmpty(paper.get("lessondur") + "") && TextUtils.isDigitsOnly(paper.get("lessondur") + "")) {
                mp.put("min", Integer.parseInt(paper.get("lessondur") + ""));
            } else {
                mp.put("min", 0);
            }

            JSONObject bak = new JSONObject();
            // Whatever object sits under "lessonType" is nested as bak.lessonType. A missing key
            // leaves bak as an empty object, because put with null removes the key.
            bak.put("lessonType", paper.get("lessonType"));
            mp.put("bak", bak);
            mp.put("weixin", "");
            String cpu = AppUtils.getCPUInfo();
            // userAgent is one semicolon-separated string. In order it holds: client version with
            // umeng channel, Android release with SDK level, media SDK version, brand with model,
            // CPU, RAM in M, free storage from getRemory in GB, and "Setting:". After "Setting:"
            // the channel value and extraInfo are joined with no separator.
            mp.put("userAgent", " Android版本:" + paper.get("clientVersion") + "(" + paper.get("umengchannel") + ");android" + android.os.Build.VERSION.RELEASE + "(" + android.os.Build.VERSION.SDK_INT + ");mediaSDK" + ZMMediaEngine.getInstance().getSDKVersion() + ";" + DeviceInfo.getBrand() + "(" + DeviceInfo.getModel() + ");cpu:" + cpu + ";ram:" + AppUtils.getRamMemory(BaseApplication.getAppContext().getApplicationContext()) + "M;MemoryFree:" + getRemory() + "GB;Setting:" + paper.get("channel") + extraInfo);

            // isok is false only when the text of muteType is exactly "mute". A missing key
            // becomes "null" and still counts as ok.
            if (!"mute".equals((paper.get("muteType") + ""))) {
                mp.put("isok", true);
            } else {
                mp.put("isok", false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each section has its own catch, so a JSONException in one section still returns whatever
        // was put before it.
        return mp;
    }

    /**
     * 上传设备信息，数据来自连接信息
     *
     * @param connectBean
     * @param pingTime
     * @param extraInfo 拼接在Setting后面的内容
     * @return
     */
    public static JSONObject uploadDevice(ConnectBean connectBean, String pingTime, String extraInfo) {
        // Builds the same device report as UploadDevice from a ConnectBean's getters instead of a
        // map. The JSON keys, the fixed device sections and the userAgent layout match field for
        // field.
        JSONObject fmp1 = new JSONObject();
        JSONArray fmp3 = new JSONArray();
        JSONObject fmp4 = new JSONObject();
        JSONObject fmp5 = new JSONObject();
        try {
            //--自己设备start
            fmp4.put("name", "Default");
            fmp4.put("id", "");
            fmp5.put("name", "Default");
            fmp5.put("id", "");
            fmp3.put(fmp4);
            fmp3.put(fmp5);
            fmp1.put("currentid", "");
            fmp1.put("devices", fmp3);
            fmp1.put("currentname", "");
            fmp1.put("volume", "112");
            //--自己设备end
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject fmp6 = new JSONObject();
        JSONArray fmp7 = new JSONArray();
        JSONObject fmp8 = new JSONObject();
        try {
            fmp8.put("name", "Default");
            fmp8.put("id", "");
            fmp7.put(fmp8);
            fmp6.put("currentid", "");
            fmp6.put("devices", fmp7);
            fmp6.put("currentname", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject mp = new JSONObject();
        try {
            mp.put("voice", fmp1);
            mp.put("video", fmp6);
            mp.put("pingtime", pingTime);
            // Getter results are put directly, so a null name removes the key, as in the map
            // version.
            mp.put("name", connectBean.getName());
            mp.put("qq", "");
            // The getter's text must be all digits to become "min"; any other text is sent as 0.
            if (TextUtils.isDigitsOnly(connectBean.getLessonDur() + "")) {
                mp.put("min", Integer.parseInt(connectBean.getLessonDur() + ""));
            } else {
                mp.put("min", 0);
            }

            JSONObject bak = new JSONObject();
            bak.put("lessonType", connectBean.getLessonType());
            mp.put("bak", bak);
            mp.put("weixin", "");
            String cpu = AppUtils.getCPUInfo();
            // Getter values are concatenated, so a getter that returns null shows as "null" in the
            // string. Otherwise the string follows the same layout as the map version.
            mp.put("userAgent", " Android版本:" + connectBean.getClientVersion() + "(" + connectBean.getUmengChannel() + ");android" + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ");mediaSDK" + ZMMediaEngine.getInstance().getSDKVersion() + ";" + DeviceInfo.getBrand() + "(" + DeviceInfo.getModel() + ");cpu:" + cpu + ";ram:" + AppUtils.getRamMemory(BaseApplication.getAppContext().getApplicationContext()) + "M;MemoryFree:" + getRemory() + "GB;Setting:" + connectBean.getChannel() + extraInfo);

            // isok is false only for the exact text "mute"; a null mute type becomes "null" and
            // counts as ok.
            if (!"mute".equals((connectBean.getMuteType() + ""))) {
                mp.put("isok", true);
            } else {
                mp.put("isok", false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mp;
    }

    /**
     * GSON解析
     *
     * @param jsonPath
     */
    public static CopyOnWriteArrayList GsonTestEvent(String jsonPath) {
        // Streams a playback file with Gson's JsonReader into one WhiteBoardEventBean per
        // whiteboard event. The expected layout is {"duration": n, "whiteboard": [[interval, [x,
        // y, actionId, name, options, end, text]], ...]}. Each read peeks the token type and skips
        // values of the wrong type, so odd fields leave bean defaults instead of throwing. The
        // method returns null when parsing passes 60 seconds. When the file cannot be opened or
        // read, it returns the list built so far.
        long startTime = System.currentTimeMillis();
        CopyOnWriteArrayList<WhiteBoardEventBean> list = new CopyOnWriteArrayList<>();
        // A fresh interval list replaces the old one at entry, so getJsonInterList reflects only
        // this file, even when null is returned later.
        intervallist = new ArrayList();
        FileInputStream inStream = null;
        JsonReader jsonReader = null;
        try {
            inStream = new FileInputStream(new File(jsonPath));
            // The byte stream is decoded as UTF-8. Both the reader and the stream are closed in
            // finally, whatever the outcome.
            jsonReader = new JsonReader(new InputStreamReader(inStream, "UTF-8"));
            jsonReader.beginObject();//最外层的大括号
            // actionName lives outside the event loop. An event whose slot 3 is not a string keeps
            // the previous event's name when its slot-4 options are decoded.
            String actionName = "";
            WhiteBoardEventBean bean;
            // Running sum of the event intervals. Each number read is added, and the new total is
            // stored, so intervallist holds offsets from the start rather than gaps.
            int interval = 0;
            while (jsonReader.hasNext()) {
                // Only names are handled here. A value that the switch leaves unread, as in its
                // default branch, reaches the else branch on the next pass and is skipped there.
                if (jsonReader.peek() == JsonToken.NAME) {
                    String name = jsonReader.nextName();
                    switch (name) {
                        case "duration":
                            //控制越界
                            if (jsonReader.peek() == JsonToken.NUMBER) {
                                // duration is read as a long and floored at 0. A non-number is
                                // skipped, and the previous Jsonlength is kept.
                                Jsonlength = jsonReader.nextLong();
                                if (Jsonlength <= 0) {
                                    Jsonlength = 0;
                                }
                            } else {
                                jsonReader.skipValue();
                            }
                            break;
                        case "whiteboard":
                            // whiteboard must be an array; any other value is skipped, and the
                            // result is then an empty list.
                            if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                jsonReader.beginArray();
                                while (jsonReader.hasNext()) {
                                    // Each event must itself be an array. Other elements are
                                    // skipped without creating a bean or an interval.
                                    if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                        jsonReader.beginArray();
                                    } else {
                                        jsonReader.skipValue();
                                        continue;
                                    }
                                    long nowTime = System.currentTimeMillis();
                                    // The 60-second budget runs from method entry and is checked
                                    // once per event. Once it is spent, the whole parse is
                                    // abandoned with null instead of a partial list.
                                    if (nowTime - startTime < 60000) {
                                        // One bean per event. The elements of the event array are
                                        // handled by position, which type counts.
                                        bean = new WhiteBoardEventBean();
                                        //遍历数组里面的数据
                                        int type = 0;
                                        while (jsonReader.hasNext()) {
                                            // Position 0 of an event is its interval. A non-number
                                            // is skipped, so neither the running sum nor
                                            // intervallist changes for that event.
                                            if (type == 0) {
                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                    interval += jsonReader.nextInt();
                                                    intervallist.add(interval);
                                                } else {
                                                    jsonReader.skipValue();
                                                }
                                            } else {
                                                // Every later position should be the parameter
                                                // array, and non-arrays are skipped. If several
                                                // arrays follow, they all write into the same bean,
                                                // and later values overwrite earlier ones.
                                                if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                                    jsonReader.beginArray();
                                                } else {
                                                    jsonReader.skipValue();
                                                    continue;
                                                }
                                                // index walks the parameter array. Slots 0 to 2 are
                                                // x, y and action id as doubles; 3 is an end flag or
                                                // the action name; 4 is an end flag or the options
                                                // array; 5 is an end flag. Any string at slot 6 or
                                                // later becomes the text.
                                                int index = 0;
                                                while (jsonReader.hasNext()) {
                                                    if (index < 3) {
                                                        switch (index) {
                                                            case 0:
                                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                    bean.setX(jsonReader.nextDouble());
                                                                } else {
                                                                    jsonReader.skipValue();
                                                                }
                                                                break;
                                                            case 1:
                                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                    bean.setY(jsonReader.nextDouble());
                                                                } else {
                                                                    jsonReader.skipValue();
                                                                }
                                                                break;
                                                            case 2:
                                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                    bean.setActionId(jsonReader.nextDouble());
                                                                } else {
                                                                    jsonReader.skipValue();
                                                                }
                                                                break;
                                                        }
                                                    } else if (index == 3) {
                                                        // Slot 3 holds either a boolean end marker, for
                                                        // point events, or the action name that selects how
                                                        // slot 4 is decoded.
                                                        if (jsonReader.peek() == JsonToken.BOOLEAN) {
                                                            bean.setIsEnd(jsonReader.nextBoolean());
                                                        } else if (jsonReader.peek() == JsonToken.STRING) {
                                                            actionName = jsonReader.nextString();
                                                            bean.setActionName(actionName);
                                                        } else {
                                                            jsonReader.skipValue();
                                                        }
                                                    } else if (index == 4) {
                                                        if (jsonReader.peek() == JsonToken.BOOLEAN) {//这里如果只是boolean值就当作结束标记处理
                                                            bean.setIsEnd(jsonReader.nextBoolean());
                                                        } else {
                                                            // Each branch decodes a positional options array
                                                            // into its own options bean. A missing array is
                                                            // skipped and leaves that bean at its defaults.
                                                            // Extra elements are skipped so that endArray finds
                                                            // the array fully consumed. The name is set again
                                                            // from the literal.
                                                            switch (actionName) {
                                                                case "eraser":
                                                                    EraserOptionsBean eraserOptionsBean = new EraserOptionsBean();
                                                                    if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                        jsonReader.beginArray();
                                                                        // Only the first element, the eraser radius read as
                                                                        // a double, is kept.
                                                                        int first = 0;
                                                                        while (jsonReader.hasNext()) {
                                                                            if (first == 0) {
                                                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                    eraserOptionsBean.setEraserRadius(jsonReader.nextDouble());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else {
                                                                                jsonReader.skipValue();
                                                                            }
                                                                            first++;
                                                                        }
                                                                        jsonReader.endArray();
                                                                    } else {
                                                                        jsonReader.skipValue();
                                                                    }
                                                                    bean.setActionOptions(eraserOptionsBean);
                                                                    bean.setActionName("eraser");
                                                                    break;
                                                                case "eraserrectangle":
                                                                    // eraserrectangle keeps just its first element as an
                                                                    // int.
                                                                    EraserRectangle rectangle = new EraserRectangle();
                                                                    if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                        jsonReader.beginArray();
                                                                        int first = 0;
                                                                        while (jsonReader.hasNext()) {
                                                                            if (first == 0) {
                                                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                    rectangle.setFirst(jsonReader.nextInt());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else {
                                                                                jsonReader.skipValue();
                                                                            }
                                                                            first++;
                                                                        }
                                                                        jsonReader.endArray();
                                                                    } else {
                                                                        jsonReader.skipValue();
                                                                    }
                                                                    bean.setActionOptions(rectangle);
                                                                    bean.setActionName("eraserrectangle");
                                                                    break;
                                                                case "brush":
                                                                    BrushOptionsBean brushOptionsBean = new BrushOptionsBean();
                                                                    if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                        jsonReader.beginArray();
                                                                        // brush reads the radius as an int, then the color
                                                                        // as a string.
                                                                        int index1 = 0;
                                                                        while (jsonReader.hasNext()) {
                                                                            if (index1 == 0) {
                                                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                    brushOptionsBean.setBrushRadius(jsonReader.nextInt());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else if (index1 == 1) {
                                                                                if (jsonReader.peek() == JsonToken.STRING) {
                                                                                    brushOptionsBean.setBrushColor(jsonReader.nextString());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else {
                                                                                jsonReader.skipValue();
                                                                            }
                                                                            index1++;
                                                                        }
                                                                        jsonReader.endArray();
                                                                    } else {
                                                                        jsonReader.skipValue();
                                                                    }
                                                                    bean.setActionOptions(brushOptionsBean);
                                                                    bean.setActionName("brush");
                                                                    break;
                                                                case "rectangle":
                                                                    RectangleOptionsBean rectangleOptionsBean = new RectangleOptionsBean();
                                                                    if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                        jsonReader.beginArray();
                                                                        // rectangle reads first, second, color and third in
                                                                        // that order, so the color sits at position 2 and
                                                                        // the third integer at position 3.
                                                                        int first = 0;
                                                                        while (jsonReader.hasNext()) {
                                                                            if (first == 0) {
                                                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                    rectangleOptionsBean.setFirst(jsonReader.nextInt());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else if (first == 1) {
                                                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                    rectangleOptionsBean.setSecond(jsonReader.nextInt());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else if (first == 2) {
                                                                                if (jsonReader.peek() == JsonToken.STRING) {
                                                                                    rectangleOptionsBean.setColor(jsonReader.nextString());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else if (first == 3) {
                                                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                    rectangleOptionsBean.setThird(jsonReader.nextInt());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else {
                                                                                jsonReader.skipValue();
                                                                            }
                                                                            first++;
                                                                        }
                                                                        jsonReader.endArray();
                                                                    } else {
                                                                        jsonReader.skipValue();
                                                                    }
                                                                    bean.setActionOptions(rectangleOptionsBean);
                                                                    bean.setActionName("rectangle");
                                                                    break;
                                                                case "ellipse":
                                                                    EllipseOptionsBean ellipseOptionsBean = new EllipseOptionsBean();
                                                                    if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                        jsonReader.beginArray();
                                                                        // ellipse follows rectangle's four-slot order; the
                                                                        // string at position 2 goes to setThree.
                                                                        int fuck = 0;
                                                                        while (jsonReader.hasNext()) {
                                                                            if (fuck == 0) {
                                                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                    ellipseOptionsBean.setFirst(jsonReader.nextInt());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else if (fuck == 1) {
                                                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                    ellipseOptionsBean.setSecond(jsonReader.nextInt());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else if (fuck == 2) {
                                                                                if (jsonReader.peek() == JsonToken.STRING) {
                                                                                    ellipseOptionsBean.setThree(jsonReader.nextString());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else if (fuck == 3) {
                                                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                    ellipseOptionsBean.setThird(jsonReader.nextInt());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else {
                                                                                jsonReader.skipValue();
                                                                            }
                                                                            fuck++;
                                                                        }
                                                                        jsonReader.endArray();
                                                                    } else {
                                                                        jsonReader.skipValue();
                                                                    }
                                                                    bean.setActionOptions(ellipseOptionsBean);
                                                                    bean.setActionName("ellipse");
                                                                    break;
                                                                case "texttool":
                                                                    TextToolOptionsBean texttool = new TextToolOptionsBean();
                                                                    if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                        jsonReader.beginArray();
                                                                        // texttool reads an int and then a color. Its text
                                                                        // comes from slot 6 of the parameter array, not from
                                                                        // these options.
                                                                        int fuck = 0;
                                                                        while (jsonReader.hasNext()) {
                                                                            if (fuck == 0) {
                                                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                    texttool.setFirst(jsonReader.nextInt());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else if (fuck == 1) {
                                                                                if (jsonReader.peek() == JsonToken.STRING) {
                                                                                    texttool.setColor(jsonReader.nextString());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else {
                                                                                jsonReader.skipValue();
                                                                            }
                                                                            fuck++;
                                                                        }
                                                                        jsonReader.endArray();
                                                                    } else {
                                                                        jsonReader.skipValue();
                                                                    }
                                                                    bean.setActionOptions(texttool);
                                                                    bean.setActionName("texttool");
                                                                    break;
                                                                case "line":
                                                                    LineSegment lineSegment = new LineSegment();
                                                                    if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                        jsonReader.beginArray();
                                                                        // line reads an id, a color and a type, in that
                                                                        // order.
                                                                        int i = 0;
                                                                        while (jsonReader.hasNext()) {
                                                                            if (i == 0) {
                                                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                    lineSegment.setId(jsonReader.nextInt());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else if (i == 1) {
                                                                                if (jsonReader.peek() == JsonToken.STRING) {
                                                                                    lineSegment.setColor(jsonReader.nextString());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else if (i == 2) {
                                                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                    lineSegment.setType(jsonReader.nextInt());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else {
                                                                                jsonReader.skipValue();
                                                                            }
                                                                            i++;
                                                                        }
                                                                        jsonReader.endArray();
                                                                    } else {
                                                                        jsonReader.skipValue();
                                                                    }
                                                                    bean.setActionOptions(lineSegment);
                                                                    bean.setActionName("line");
                                                                    break;
                                                                case "!scroll-slide":
                                                                    ScrollSlideOptionsBean scrollSlideOptionsBean = new ScrollSlideOptionsBean();
                                                                    if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                        jsonReader.beginArray();
                                                                        int i = 0;
                                                                        while (jsonReader.hasNext()) {
                                                                            if (i == 0) {
                                                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                    // nextString also accepts a number token and returns
                                                                                    // its text, so 120.5 is stored as "120.5". A
                                                                                    // non-number first element stores "0".
                                                                                    scrollSlideOptionsBean.setScrollDistances(jsonReader.nextString());
                                                                                } else {
                                                                                    scrollSlideOptionsBean.setScrollDistances("0");
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else {
                                                                                jsonReader.skipValue();
                                                                            }
                                                                            i++;
                                                                        }
                                                                        jsonReader.endArray();
                                                                    } else {
                                                                        jsonReader.skipValue();
                                                                    }
                                                                    bean.setActionOptions(scrollSlideOptionsBean);
                                                                    bean.setActionName("!scroll-slide");
                                                                    break;
                                                                case "!load-slides":
                                                                    LoadSlidesEventOptionsBean loadSlidesBean = new LoadSlidesEventOptionsBean();
                                                                    // The name is set before decoding here, unlike the
                                                                    // other branches.
                                                                    bean.setActionName("!load-slides");
                                                                    if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                        jsonReader.beginArray();
                                                                        // Only slide uid, show index and ratio are read on
                                                                        // this path. Positions 3 onward, including the extra
                                                                        // parameters that the server path reads, are
                                                                        // skipped.
                                                                        int optionIndex = 0;
                                                                        while (jsonReader.hasNext()) {
                                                                            if (optionIndex == 0) {
                                                                                if (jsonReader.peek() == JsonToken.STRING) {
                                                                                    loadSlidesBean.setSlideUid(jsonReader.nextString());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }

                                                                            } else if (optionIndex == 1) {
                                                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                    loadSlidesBean.setShowIndex(jsonReader.nextInt());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else if (optionIndex == 2) {
                                                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                    loadSlidesBean.setRatio(jsonReader.nextDouble());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else {
                                                                                jsonReader.skipValue();
                                                                            }
                                                                            optionIndex++;
                                                                        }
                                                                        jsonReader.endArray();
                                                                    } else {
                                                                        jsonReader.skipValue();
                                                                    }
                                                                    bean.setActionOptions(loadSlidesBean);
                                                                    break;
                                                                case "!switch-slide":
                                                                    SwitchSlideOptionsBean switchSlideOptionsBean = new SwitchSlideOptionsBean();
                                                                    if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                        jsonReader.beginArray();
                                                                        int optionIndex = 0;
                                                                        while (jsonReader.hasNext()) {
                                                                            if (optionIndex == 0) {
                                                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                    // Only the page number is kept; any further elements
                                                                                    // are skipped.
                                                                                    switchSlideOptionsBean.setPageNum(jsonReader.nextInt());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else {
                                                                                jsonReader.skipValue();
                                                                            }
                                                                            optionIndex++;
                                                                        }
                                                                        jsonReader.endArray();
                                                                    } else {
                                                                        jsonReader.skipValue();
                                                                    }
                                                                    bean.setActionOptions(switchSlideOptionsBean);
                                                                    bean.setActionName("!switch-slide");
                                                                    break;
                                                                case "!clear":
                                                                    // !clear carries no options. Its slot-4 value is
                                                                    // consumed so that the following slots stay aligned.
                                                                    bean.setActionOptions(null);
                                                                    if (jsonReader.peek() == JsonToken.BOOLEAN) {
                                                                        bean.setIsEnd(jsonReader.nextBoolean());
                                                                    } else {
                                                                        jsonReader.skipValue();
                                                                    }
                                                                    bean.setActionName("!clear");
                                                                    break;
                                                                case "star":
                                                                    StarOptionsBean starOptionsBean = new StarOptionsBean();
                                                                    if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                        jsonReader.beginArray();
                                                                        // star reads the radius as an int, then the color as
                                                                        // a string.
                                                                        int optionIndex = 0;
                                                                        while (jsonReader.hasNext()) {
                                                                            if (optionIndex == 0) {
                                                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                    starOptionsBean.setStarRadius(jsonReader.nextInt());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else if (optionIndex == 1) {
                                                                                if (jsonReader.peek() == JsonToken.STRING) {
                                                                                    starOptionsBean.setStarColor(jsonReader.nextString());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else {
                                                                                jsonReader.skipValue();
                                                                            }
                                                                            optionIndex++;
                                                                        }
                                                                        jsonReader.endArray();
                                                                    } else {
                                                                        jsonReader.skipValue();
                                                                    }
                                                                    bean.setActionOptions(starOptionsBean);
                                                                    bean.setActionName("star");
                                                                    break;
                                                                case "triangle":
                                                                    TriangleOptionBean triangle = new TriangleOptionBean();
                                                                    if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                        jsonReader.beginArray();
                                                                        // triangle reads the width, the color, and then
                                                                        // coordinates x2, y2, x3, y3 as doubles. Later
                                                                        // positions are skipped.
                                                                        int optionIndex = 0;
                                                                        while (jsonReader.hasNext()) {
                                                                            if (optionIndex == 0) {
                                                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                    triangle.setWidth(jsonReader.nextInt());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else if (optionIndex == 1) {
                                                                                if (jsonReader.peek() == JsonToken.STRING) {
                                                                                    triangle.setColor(jsonReader.nextString());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else if (optionIndex == 2) {
                                                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                    triangle.setX2(jsonReader.nextDouble());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else if (optionIndex == 3) {
                                                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                    triangle.setY2(jsonReader.nextDouble());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else if (optionIndex == 4) {
                                                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                    triangle.setX3(jsonReader.nextDouble());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else if (optionIndex == 5) {
                                                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                    triangle.setY3(jsonReader.nextDouble());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else {
                                                                                jsonReader.skipValue();
                                                                            }
                                                                            optionIndex++;
                                                                        }
                                                                        jsonReader.endArray();
                                                                    } else {
                                                                        jsonReader.skipValue();
                                                                    }
                                                                    bean.setActionOptions(triangle);
                                                                    bean.setActionName("triangle");
                                                                    break;
                                                                case "linearrow":
                                                                    LineArrowOptionBean lineArrowOptionBean = new LineArrowOptionBean();
                                                                    if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                        jsonReader.beginArray();
                                                                        // linearrow reads the width, the color, then end
                                                                        // point x2 and y2.
                                                                        int optionIndex = 0;
                                                                        while (jsonReader.hasNext()) {
                                                                            if (optionIndex == 0) {
                                                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                    lineArrowOptionBean.setWidth(jsonReader.nextInt());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else if (optionIndex == 1) {
                                                                                if (jsonReader.peek() == JsonToken.STRING) {
                                                                                    lineArrowOptionBean.setColor(jsonReader.nextString());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else if (optionIndex == 2) {
                                                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                    lineArrowOptionBean.setX2(jsonReader.nextDouble());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else if (optionIndex == 3) {
                                                                                if (jsonReader.peek() == JsonToken.NUMBER) {
                                                                                    lineArrowOptionBean.setY2(jsonReader.nextDouble());
                                                                                } else {
                                                                                    jsonReader.skipValue();
                                                                                }
                                                                            } else {
                                                                                jsonReader.skipValue();
                                                                            }
                                                                            optionIndex++;
                                                                        }
                                                                        jsonReader.endArray();
                                                                    } else {
                                                                        jsonReader.skipValue();
                                                                    }
                                                                    bean.setActionOptions(lineArrowOptionBean);
                                                                    bean.setActionName("linearrow");
                                                                    break;
                                                            }
                                                        }
                                                    } else if (index == 5) {
                                                        // Slot 5 is the end flag. A boolean here overrides
                                                        // an end flag set earlier from slot 3 or slot 4.
                                                        if (jsonReader.peek() == JsonToken.BOOLEAN) {
                                                            bean.setIsEnd(jsonReader.nextBoolean());
                                                        } else {
                                                            jsonReader.skipValue();
                                                        }
                                                    } else {
                                                        // Any string at slot 6 or later becomes the text,
                                                        // and the last such string wins.
                                                        if (jsonReader.peek() == JsonToken.STRING) {
                                                            bean.setText(jsonReader.nextString());
                                                        } else {
                                                            jsonReader.skipValue();
                                                        }
                                                    }
                                                    index = index + 1;
                                                }
                                                jsonReader.endArray();
                                            }
                                            type = type + 1;
                                        }
                                        // The bean is added even when the parameter array was
                                        // missing or empty; it then holds only default fields.
                                        list.add(bean);
                                        jsonReader.endArray();
                                    } else {
                                        // Returning here discards every event already decoded.
                                        // intervallist still holds the offsets gathered so far.
                                        Logger.d(TAG + ": " + "JsonReaderJsonReader 超时超时");
                                        return null;
                                    }
                                }
                                jsonReader.endArray();
                            } else {
                                jsonReader.skipValue();
                            }
                            break;
                        default:
                            // Unknown top-level keys are only logged, and their values are skipped
                            // on the next loop pass.
                            Logger.d(TAG + ": " + "JsonReaderJsonReader defalut");
                            break;
                    }
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        } catch (FileNotFoundException e) {
            // A missing or unreadable file, including malformed JSON reported as IOException, is
            // logged. The list gathered so far is then returned, which is empty if nothing was
            // read.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (jsonReader != null) {
                    jsonReader.close();
                }
                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
    /**
     * Decodes one server whiteboard array into a bean and keeps the slide-tracking fields in step.
     * Arrays of four or more elements are actions keyed by the text of slot 3; shorter arrays are
     * points with x, y and, when present, an action id. The method returns null for !load-ppt and
     * for repeated slide messages, so callers drop nulls. Any exception is logged, and the partly
     * filled bean is returned.
     */
    public static WhiteBoardEventBean dealWhiteBoardFromServer(JSONArray array) {
        WhiteBoardEventBean bean = new WhiteBoardEventBean();
        // Options default to an empty array. When slot 4 is missing or is not an array, every case
        // below falls back to its length-guarded defaults.
        JSONArray options1 = new JSONArray();
        try {
            // toString() always yields a String, so this branch depends only on the array having
            // at least four elements.
            if (array.length() >= 4 &&
                    (array.get(3).toString() instanceof String)) {
                // getString coerces non-strings. A boolean true in slot 3 therefore gives the name
                // "true" and is handled as an end marker below.
                String actionName = array.getString(3);
                bean.setX(array.getDouble(0));
                bean.setY(array.getDouble(1));
                if (array.length() >= 3) {
                    bean.setActionId(array.getDouble(2));
                }
                // An empty name returns the bean with only its coordinates and id set.
                if (actionName == null || "".equals(actionName)) {
                    return bean;
                }
                if (array.length() >= 5 && (array.get(4) instanceof JSONArray)) {
                    options1 = (JSONArray) array.get(4);
                }
                switch (actionName) {
                    case "!load-ppt":
                        // With at least four options, options[0] is mapped to options[3] in
                        // pptFileName, and repeat tracking is cleared. The next !load-slides is
                        // then accepted even if it names the same slides as before.
                        if (options1.length() >= 4) {
                            pptFileName.put(options1.getString(0), options1.getString(3));
                            //将缓存清空
                            switchPPTHash = "";
                            isSamePPT = false;
                        }
                        // The options go to SaveCoursewareData and no bean is produced, so the
                        // snapshot and page loaders leave this message out of their lists.
                        bean = null;
                        SaveCoursewareData.getInstance().addCourseware(options1);
                        return null;
                    case "!load-slides":
                        // The message is cached before the repeat check, so loadSlidesJsonArray
                        // also reflects a repeat that is dropped.
                        dealSendSlidesWhiteboardDate(array, "!load-slides");
                        //防止同一课件的消息重复下发
                        if (!TextUtils.isEmpty(switchPPTHash) && switchPPTHash.equals(options1.getString(0))) {
                            // options[0] equals the last accepted one, so the message is marked as
                            // a repeat and dropped. If the options array is empty, getString(0)
                            // throws, and the outer catch returns a bean with coordinates only.
                            isSamePPT = true;
                            return null;
                        }
                        //切到白板或从白板切出时做标记
                        isSamePPT = false;
                        switchPPTHash = options1.getString(0);
                        // The flag rises both when entering the blank board and when leaving it.
                        // Leaving is judged against the doc id stored by the previous accepted
                        // !load-slides.
                        if ("draftboard".equals(options1.getString(0)) || "draftboard".equals(switchPPTDocID)) {
                            isSwitchWhiteBoard = true;
                        }
                        //保存DocId
                        if ("draftboard".equals(options1.getString(0))) {
                            // Doc id selection: "draftboard" is kept as is. Otherwise, with at
                            // least four options, old teacher clients use options[0] and others
                            // use options[3]. With fewer options, the previous doc id stays.
                            switchPPTDocID = "draftboard";
                        } else if (options1.length() >= 4) {
                            if (isTeacherOldVersion) {
                                switchPPTDocID = options1.getString(0);
                            } else {
                                switchPPTDocID = options1.getString(3);
                            }
                        }
                        LoadSlidesEventOptionsBean body2 = new LoadSlidesEventOptionsBean();
                        // A JSON null in slot 2 reads as the text "null". So [uid, 3, null] gets
                        // ratio 1.3, while [uid, 3, 0.75] gets 0.75.
                        if (options1.length() >= 3 && options1.get(2) != null && !"null".equals(options1.getString(2))) {
                            body2.setRatio(options1.getDouble(2));
                        } else {
                            body2.setRatio(1.3);
                        }
                        //bu 和coursewareType
                        if (options1.length() > 4) {
                            // The extra parameters may arrive as a JSONObject or as JSON text.
                            // Text that does not parse is ignored, leaving bu and coursewareType
                            // unset.
                            Object object = options1.get(4);
                            JSONObject param = null;
                            try {
                                if (object instanceof java.lang.String) {
                                    param = new JSONObject(String.valueOf(object));
                                } else if (object instanceof JSONObject) {
                                    param = (JSONObject) object;
                                }
                            } catch (Exception e) {
                                param = null;
                            }
                            if (param != null) {
                                if (param.has("bu")) {
                                    body2.setBu(param.getString("bu"));
                                }
                                if (param.has("coursewareType")) {
                                    body2.setCoursewareType(param.getInt("coursewareType"));
                                }
                            }
                        }
                        // getInt coerces numeric text, so an index sent as "2" is read as 2. This
                        // matters for the arrays built in dealWhiteboardCurrentData, which put
                        // text here.
                        if (options1.length() >= 2) {
                            body2.setShowIndex(options1.getInt(1));
                        }
                        if (options1.length() >= 1) {
                            body2.setSlideUid(options1.getString(0));
                        }
                        bean.setActionOptions(body2);
                        // Slot 5 must be a boolean or the text "true" or "false". Anything else
                        // throws, and the bean is returned with its options set but without an
                        // action name.
                        if (array.length() >= 6) {
                            bean.setIsEnd(array.getBoolean(5));
                        }
                        bean.setActionName("!load-slides");
                        break;
                    case "!switch-slide":
                        // Cached before the repeat check, as with !load-slides.
                        dealSendSlidesWhiteboardDate(array, "!switch-slide");
                        // A page switch is dropped only when the preceding !load-slides was itself
                        // a repeat and the page text matches. Trace: load A, switch 3 (kept); load
                        // A again (dropped, so isSamePPT is true); switch 3 (dropped); switch 4
                        // (kept, isSamePPT becomes false). A second switch 4 is then kept too,
                        // because isSamePPT is already false.
                        if (isSamePPT && !TextUtils.isEmpty(switchPPTPage) && switchPPTPage.equals(options1.getString(0))) {
                            isSamePPT = true;
                            return null;
                        }
                        isSamePPT = false;
                        switchPPTPage = options1.getString(0);
                        SwitchSlideOptionsBean body6 = new SwitchSlideOptionsBean();
                        // A page number equal to Integer.MAX_VALUE or Integer.MIN_VALUE is not
                        // copied, so the options bean keeps its default page.
                        if (options1.length() >= 1 && options1.getInt(0) < Integer.MAX_VALUE && options1.getInt(0) > Integer.MIN_VALUE) {
                            body6.setPageNum(options1.getInt(0));
                        }
                        bean.setActionOptions(body6);
                        if (array.length() >= 6) {
                            bean.setIsEnd(array.getBoolean(5));
                        }
                        bean.setActionName("!switch-slide");
                        break;
                    case "!scroll-slide":
                        ScrollSlideOptionsBean body5 = new ScrollSlideOptionsBean();
                        if (options1.length() >= 1) {
                            // The scroll distance is kept as text. An optional second element is
                            // read as the rotation.
                            body5.setScrollDistances(options1.getString(0));
                        }
                        if (options1.length() >= 2) {
                            body5.setRotate(options1.getInt(1));
                        }
                        bean.setActionOptions(body5);
                        bean.setActionName("!scroll-slide");
                        break;
                    case "!clear":
                        bean.setActionOptions(null);
                        if (array.length() >= 6) {
                            bean.setIsEnd(array.getBoolean(5));
                        }
                        bean.setActionName("!clear");
                        break;
                    // Reached when slot 3 held boolean true: the event only sets the end flag and
                    // carries no options.
                    case "true":
                        bean.setIsEnd(true);
                        break;
                    case "brush":     //画笔
                        BrushOptionsBean body = new BrushOptionsBean();
                        // A brush without a color gets "black", and a missing radius leaves the
                        // bean's default.
                        if (options1.length() >= 2) {
                            body.setBrushColor(options1.getString(1));
                        }else {
                            body.setBrushColor("black");
                        }
                        if (options1.length() >= 1) {
                            body.setBrushRadius(options1.getInt(0));
                        }
                        bean.setActionOptions(body);
                        bean.setActionName("brush");
                        break;
                    case "texttool":   //文本
                        TextToolOptionsBean body8 = new TextToolOptionsBean();
                        if (options1.length() >= 2) {
                            body8.setColor(options1.getString(1));
                        }
                        if (options1.length() >= 1) {
                            body8.setFirst(options1.getInt(0));
                        }
                        bean.setActionOptions(body8);
                        bean.setActionName("texttool");
                        // A text event carries its text in slot 6 of the outer array, not in its
                        // options.
                        if (array.length() >= 7) {
                            bean.setText(array.getString(6));
                        }
                        break;
                    case "rectangle":   //矩形
                        RectangleOptionsBean body7 = new RectangleOptionsBean();
                        if (options1.length() >= 1) {
                            body7.setFirst(options1.getInt(0));
                        }
                        if (options1.length() >= 2) {
                            body7.setSecond(options1.getInt(1));
                        }
                        // The color sits at options[2] and falls back to "black". The integer at
                        // options[3] goes to setThird.
                        if (options1.length() >= 3) {
                            body7.setColor(options1.getString(2));
                        }else {
                            body7.setColor("black");
                        }
                        if (options1.length() >= 4) {
                            body7.setThird(options1.getInt(3));
                        }
                        bean.setActionOptions(body7);
                        bean.setActionName("rectangle");
                        break;
                    case "triangle":   //三角形
                        // Width and coordinates are read as doubles. options[6] is not read, and
                        // options[7], when present, goes to setSincere.
                        TriangleOptionBean body15 = new TriangleOptionBean();
                        if (options1.length() >= 1) {
                            body15.setWidth(options1.getDouble(0));
                        }
                        if (options1.length() >= 2) {
                            body15.setColor(options1.getString(1));
                        }
                        if (options1.length() >= 3) {
                            body15.setX2(options1.getDouble(2));
                        }
                        if (options1.length() >= 4) {
                            body15.setY2(options1.getDouble(3));
                        }
                        if (options1.length() >= 5) {
                            body15.setX3(options1.getDouble(4));
                        }
                        if (options1.length() >= 6) {
                            body15.setY3(options1.getDouble(5));
                        }
                        if (options1.length() >=8) {
                            body15.setSincere(options1.getInt(7));
                        }
                        bean.setActionOptions(body15);
                        bean.setActionName("triangle");
                        break;
                    case "star":   //五角星
                        // star reads the radius, the color (defaulting to "black") and an optional
                        // third integer for setSincere.
                        StarOptionsBean body13 = new StarOptionsBean();
                        if (options1.length() >= 1) {
                            body13.setStarRadius(options1.getInt(0));
                        }
                        if (options1.length() >= 2) {
                            body13.setStarColor(options1.getString(1));
                        }else {
                            body13.setStarColor("black");
                        }
                        if (options1.length() >=3) {
                            body13.setSincere(options1.getInt(2));
                        }
                        bean.setActionOptions(body13);
                        bean.setActionName("star");
                        break;
                    case "ellipse":   //椭圆
                        // ellipse mirrors rectangle's positions but has no color fallback, so a
                        // short array leaves the string unset.
                        EllipseOptionsBean body4 = new EllipseOptionsBean();
                        if (options1.length() >= 1) {
                            body4.setFirst(options1.getInt(0));
                        }
                        if (options1.length() >= 2) {
                            body4.setSecond(options1.getInt(1));
                        }
                        if (options1.length() >= 3) {
                            body4.setThree(options1.getString(2));
                        }
                        if (options1.length() >= 4) {
                            body4.setThird(options1.getInt(3));
                        }
                        bean.setActionOptions(body4);
                        bean.setActionName("ellipse");
                        break;
                    case "line":   //直线
                        // line reads an id, a color and a type, each only when its position
                        // exists.
                        LineSegment body10 = new LineSegment();
                        if (options1.length() >= 1) {
                            body10.setId(options1.getInt(0));
                        }
                        if (options1.length() >= 2) {
                            body10.setColor(options1.getString(1));
                        }
                        if (options1.length() >= 3) {
                            body10.setType(options1.getInt(2));
                        }
                        bean.setActionOptions(body10);
                        bean.setActionName("line");
                        break;
                    case "linearrow":   //带箭头直线
                        // linearrow reads the width as a double, the color, and end point x2, y2.
                        LineArrowOptionBean body9 = new LineArrowOptionBean();
                        if (options1.length() >= 1) {
                            body9.setWidth(options1.getDouble(0));
                        }
                        if (options1.length() >= 2) {
                            body9.setColor(options1.getString(1));
                        }
                        if (options1.length() >= 3) {
                            body9.setX2(options1.getDouble(2));
                        }
                        if (options1.length() >= 4) {
                            body9.setY2(options1.getDouble(3));
                        }
                        bean.setActionOptions(body9);
                        bean.setActionName("linearrow");
                        break;
                    case "eraser":
                        // The eraser radius is read as a double, matching the streaming parser.
                        EraserOptionsBean body2_1 = new EraserOptionsBean();
                        if (options1.length() >= 1) {
                            body2_1.setEraserRadius(options1.getDouble(0));
                        }
                        bean.setActionOptions(body2_1);
                        bean.setActionName("eraser");
                        break;
                    case "eraserrectangle":
                        // eraserrectangle keeps only its first element.
                        EraserRectangle body3 = new EraserRectangle();
                        if (options1.length() >= 1) {
                            body3.setFirst(options1.getInt(0));
                        }
                        bean.setActionOptions(body3);
                        bean.setActionName("eraserrectangle");
                        break;
                    case "zmlMessage":
                        // zmlMessage options are [action, data]. With fewer than two elements, the
                        // bean is sent with neither action nor data set.
                        ZmlActionBean body12 = new ZmlActionBean();

                        if (options1.length() >= 2) {
                            String type = options1.getString(0);
                            body12.setAction(type);
                            switch (type) {
                                // scrollTop data must be a JSONObject. Its scrollRatio and uid
                                // fill a ScrollTopBean, which also keeps the raw object. Any other
                                // data type leaves the data unset.
                                case "scrollTop":
                                    if (options1.get(1) instanceof JSONObject) {
                                        JSONObject json = (JSONObject) options1.get(1);
                                        //组装数据
                                        ScrollTopBean scrollTopBean = new ScrollTopBean();
                                        if (json.has("scrollRatio")) {
                                            scrollTopBean.setScrollRatio(json.getDouble("scrollRatio"));
                                        }
                                        if (json.has("uid")) {
                                            scrollTopBean.setUid(json.getInt("uid"));
                                        }
                                        body12.setData(scrollTopBean);
                                        scrollTopBean.setObject(json);
                                    }
                                    break;
                                // setHeightRatio data becomes a Double: 2 becomes 2.0 and 0.5
                                // stays 0.5. Other numeric types, such as Long, are ignored.
                                case "setHeightRatio":
                                    if (options1.get(1) instanceof Integer) {
                                        body12.setData(((Integer) options1.get(1)).doubleValue());
                                    } else if (options1.get(1) instanceof Double) {
                                        body12.setData(options1.get(1));
                                    }
                                    break;
                                // Other actions keep their data only when it is a JSONObject.
                                default:
                                    //加防空指针
                                    Object json = options1.get(1);
                                    if (json != null) {
                                        if (json instanceof JSONObject) {
                                            body12.setData(json);
                                        }
                                    }
                                    break;
                            }
                        }
                        bean.setActionOptions(body12);
                        bean.setActionName("zmlMessage");
                        break;
                    // Both document actions keep options[2] as a plain string option and keep
                    // their own name.
                    case "zmldoc":
                    case "zmgdoc":
                        if (options1.length() >= 3) {
                            bean.setActionOptions(options1.getString(2));
                        }
                        bean.setActionName(actionName);
                        break;
                }
            } else {
                // Fewer than four elements means a point. With fewer than two elements, getDouble
                // throws, and an empty bean is returned.
                bean.setX(array.getDouble(0));
                bean.setY(array.getDouble(1));
                if (array.length() >= 3) {
                    bean.setActionId(array.getDouble(2));
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed. Bad input therefore never yields null; only the
            // slide cases above return null.
            e.printStackTrace();
            Logger.d(TAG + "DealSocketUtil出现异常" + e);
        }
        return bean;
    }

    /**
     * Encodes the bean inside a SocketMsgBean back into the positional array that
     * dealWhiteBoardFromServer reads. Actions become [x, y, actionId, name, options, end, text];
     * points become [x, y, actionId] plus an optional true. The options object must be of the
     * class matching the action name, because each case casts it without a check. Only
     * JSONException is caught, and it leaves the array as built so far.
     */
    public static JSONArray dealSendWhiteData(SocketMsgBean jsonObj) {
        WhiteBoardEventBean actionBean = (WhiteBoardEventBean) jsonObj.getMsgData();
        JSONArray array = new JSONArray();
        try {
            //有dataAction的话
            if (actionBean.getActionName() != null && !"".equals(actionBean.getActionName() + "")) {
                // The null test on the name decides between action and point encoding; the + ""
                // only turns the name into text for the emptiness test.
                JSONArray options = new JSONArray();
                array.put(0, actionBean.getX());
                array.put(1, actionBean.getY());
                array.put(2, actionBean.getActionId());
                //每一个对应着不同的actionName
                array.put(3, actionBean.getActionName());
                //类型
                switch (actionBean.getActionName()) {
                    // The cases that add slot 5 always send true: texttool, triangle, linearrow
                    // and the three slide actions. Names without a case, such as "!clear", "star"
                    // or "zmldoc", are sent as four elements with no options.
                    case "brush":     //画笔
                        WhiteBoardEventBean eventBrush = actionBean;
                        BrushOptionsBean brushOptionsBean = (BrushOptionsBean) eventBrush.getActionOptions();
                        options.put(0, brushOptionsBean.getBrushRadius());
                        options.put(1, brushOptionsBean.getBrushColor());
                        array.put(4, options);
                        break;
                    case "texttool":   //文本
                        WhiteBoardEventBean eventText = actionBean;
                        TextToolOptionsBean textToolOptionsBean = (TextToolOptionsBean) eventText.getActionOptions();
                        options.put(0, textToolOptionsBean.getFirst());
                        options.put(1, textToolOptionsBean.getColor());
                        array.put(4, options);
                        // The text goes to slot 6, after a fixed end flag, which is where the
                        // decoder reads it.
                        array.put(5, true);
                        array.put(6, actionBean.getText());
                        break;
                    case "rectangle":   //矩形
                        WhiteBoardEventBean eventReact = actionBean;
                        RectangleOptionsBean rectangleOptionsBean = (RectangleOptionsBean) eventReact.getActionOptions();
                        options.put(0, rectangleOptionsBean.getFirst());
                        options.put(1, rectangleOptionsBean.getSecond());
                        options.put(2, rectangleOptionsBean.getColor());
                        options.put(3, rectangleOptionsBean.getThird());
                        array.put(4, options);
                        break;
                    case "triangle":   //三角形
                        WhiteBoardEventBean eventTriangle = actionBean;
                        TriangleOptionBean triangleOptionBean = (TriangleOptionBean) eventTriangle.getActionOptions();
                        options.put(0, triangleOptionBean.getWidth());
                        options.put(1, triangleOptionBean.getColor());
                        options.put(2, triangleOptionBean.getX2());
                        options.put(3, triangleOptionBean.getY2());
                        options.put(4, triangleOptionBean.getX3());
                        options.put(5, triangleOptionBean.getY3());
                        array.put(4, options);
                        array.put(5, true);
                        break;
                    case "ellipse":   //椭圆
                        WhiteBoardEventBean eventEllipse = actionBean;
                        EllipseOptionsBean ellipseOptionsBean = (EllipseOptionsBean) eventEllipse.getActionOptions();
                        options.put(0, ellipseOptionsBean.getFirst());
                        options.put(1, ellipseOptionsBean.getSecond());
                        options.put(2, ellipseOptionsBean.getThree());
                        options.put(3, ellipseOptionsBean.getThird());
                        array.put(4, options);
                        break;
                    case "line":   //直线
                        WhiteBoardEventBean eventLine = actionBean;
                        LineSegment lineSegment = (LineSegment) eventLine.getActionOptions();
                        options.put(0, lineSegment.getId());
                        options.put(1, lineSegment.getColor());
                        options.put(2, lineSegment.getType());
                        array.put(4, options);
                        break;
                    case "linearrow":   //带箭头直线
                        WhiteBoardEventBean eventLineArrow = actionBean;
                        LineArrowOptionBean lineArrowOptionBean = (LineArrowOptionBean) eventLineArrow.getActionOptions();
                        options.put(0, lineArrowOptionBean.getWidth());
                        options.put(1, lineArrowOptionBean.getColor());
                        options.put(2, lineArrowOptionBean.getX2());
                        options.put(3, lineArrowOptionBean.getY2());
                        array.put(4, options);
                        array.put(5, true);
                        break;
                    case "!load-slides":
                        WhiteBoardEventBean eventSlides = actionBean;
                        LoadSlidesEventOptionsBean loadSlidesEventOptionsBean = (LoadSlidesEventOptionsBean) eventSlides.getActionOptions();
                        options.put(0, loadSlidesEventOptionsBean.getSlideUid());
                        options.put(1, loadSlidesEventOptionsBean.getShowIndex());
                        // Only uid, show index and ratio are sent; bu and coursewareType are not
                        // encoded.
                        options.put(2, loadSlidesEventOptionsBean.getRatio());
                        array.put(4, options);
                        array.put(5, true);
                        break;
                    case "!switch-slide":
                        WhiteBoardEventBean eventSwitch = actionBean;
                        SwitchSlideOptionsBean switchSlideOptionsBean = (SwitchSlideOptionsBean) eventSwitch.getActionOptions();
                        options.put(0, switchSlideOptionsBean.getPageNum());
                        array.put(4, options);
                        array.put(5, true);
                        break;
                    case "!scroll-slide":
                        WhiteBoardEventBean eventScrollSlise = actionBean;
                        ScrollSlideOptionsBean scrollSlideOptionsBean = (ScrollSlideOptionsBean) eventScrollSlise.getActionOptions();
                        // Only the distance is encoded. The rotation that the decoder reads is not
                        // sent.
                        options.put(0, scrollSlideOptionsBean.getScrollDistances());
                        array.put(4, options);
                        array.put(5, true);
                        break;
                    case "eraser":
                        WhiteBoardEventBean eventEraser = actionBean;
                        EraserOptionsBean eraserOptionsBean = (EraserOptionsBean) eventEraser.getActionOptions();
                        options.put(0, eraserOptionsBean.getEraserRadius());
                        array.put(4, options);
                        break;
                    case "eraserrectangle":
                        WhiteBoardEventBean eventEraserrectangle = actionBean;
                        EraserRectangle eraserRectangle = (EraserRectangle) eventEraserrectangle.getActionOptions();
                        options.put(0, eraserRectangle.getFirst());
                        array.put(4, options);
                        break;
                    //zml消息
                    case "zmlMessage":
                        WhiteBoardEventBean zmlEvent = actionBean;
                        ZmlActionBean zmlActionBean = (ZmlActionBean) zmlEvent.getActionOptions();
                        options.put(0, zmlActionBean.getAction());
                        options.put(1, zmlActionBean.getData());
                        array.put(4, options);
                        break;
                    default:
                        break;
                }
            } else {
                // Point encoding adds the end flag only when it is true, so a point that does not
                // end a stroke has three elements.
                array.put(0, actionBean.getX());
                array.put(1, actionBean.getY());
                array.put(2, actionBean.getActionId());
                //是否是最后一个
                if (actionBean.isEnd()) {
                    array.put(3, true);
                }
            }
        } catch (JSONException e) {
            // Putting a NaN or infinite coordinate throws JSONException, which leaves the array
            // shorter than its layout.
            e.printStackTrace();
        }
        return array;
    }

    /**
     * 缓存最近一次的!load-slides / !switch-slide消息
     *
     * @param array
     */
    public static void dealSendSlidesWhiteboardDate(JSONArray array, String slideType) {
        // Builds a trimmed copy of a !load-slides or !switch-slide array and stores it in the
        // cache field chosen by slideType, not by slot 3. Coordinates become 0.1; the id, the name
        // and slot 5 are copied; options are cut as below. Example: [5, 8, 12, "!load-slides",
        // ["abc", 2, 1.5, "doc1", {...}], true] is cached as [0.1, 0.1, 12, "!load-slides",
        // ["abc", 2, 1.5, "doc1"], true].
        JSONArray array1 = new JSONArray();
        try {
            // An array shorter than six elements leaves the copy empty, and that empty array still
            // replaces the cache.
            if (array.length() >= 6) {
                array1.put(0, 0.1);
                array1.put(1, 0.1);
                array1.put(2, array.get(2));
                array1.put(3, array.get(3));
                if ("!load-slides".equals(array.getString(3))) {
                    JSONArray parmsArr = array.getJSONArray(4);
                    JSONArray parmsArr1 = new JSONArray();
                    // The blank board keeps three options. Other documents need at least four and
                    // keep exactly four, dropping the extra-parameter slot; a shorter array leaves
                    // the options empty.
                    if ("draftboard".equals(parmsArr.get(0)) && parmsArr.length() >= 3) {
                        parmsArr1.put(0, parmsArr.get(0));
                        // getInt stores the show index as a number in the copy, even when it
                        // arrived as text.
                        parmsArr1.put(1, parmsArr.getInt(1));
                        parmsArr1.put(2, parmsArr.get(2));
                    } else if (parmsArr.length() >= 4) {
                        parmsArr1.put(0, parmsArr.get(0));
                        parmsArr1.put(1, parmsArr.getInt(1));
                        parmsArr1.put(2, parmsArr.get(2));
                        parmsArr1.put(3, parmsArr.get(3));
                    }
                    array1.put(4, parmsArr1);
                } else if ("!switch-slide".equals(array.getString(3))) {
                    JSONArray parmsArr = array.getJSONArray(4);
                    JSONArray parmsArr1 = new JSONArray();
                    if (parmsArr.length() >= 1) {
                        parmsArr1.put(0, parmsArr.getInt(0));
                    }
                    array1.put(4, parmsArr1);
                }
                array1.put(5, array.get(5));
            }
        } catch (JSONException e) {
            // A failure partway still caches the partial copy, because the store happens after the
            // catch.
            e.printStackTrace();
        }
        if ("!load-slides".equals(slideType)) {
            loadSlidesJsonArray = array1;
        } else if ("!switch-slide".equals(slideType)) {
            switchSlidesJsonArray = array1;
        }
    }

    /**
     * 发送openPPTDoc封装
     *
     * @param type
     * @param mPicEvent pic实体
     */
    public static JSONArray dealSendOpenPPTDoc(String type, UploadPicEvent mPicEvent) {
        // Produces the command array for opening an uploaded picture as a document. It starts with
        // fixed values 0, 0 and -1, then the command type, its options and slot 5. mPicEvent is
        // read only for "!load-ppt" and "!load-slides". A type other than the three handled ones
        // yields just the first four elements.
        JSONArray whiteboardJSONArray = new JSONArray();
        try {
            whiteboardJSONArray.put(0, 0);
            whiteboardJSONArray.put(1, 0);
            whiteboardJSONArray.put(2, -1);
            whiteboardJSONArray.put(3, type);
            // The slide hash goes to options positions 0 and 4 and the file name to 3, so on
            // decoding pptFileName would map the hash to the file name. Slot 5 is given null.
            if ("!load-ppt".equals(type)) {
                JSONArray nums = new JSONArray();
                nums.put(0, mPicEvent.getSlideHash());
                nums.put(1, 1);
                nums.put(2, 0.71);
                nums.put(3, mPicEvent.getFileName());
                nums.put(4, mPicEvent.getSlideHash());
                JSONArray nums2 = new JSONArray();
                nums2.put(0, "0");
                nums.put(5, nums2);
                whiteboardJSONArray.put(4, nums);
                whiteboardJSONArray.put(5, null);
            } else if ("!load-slides".equals(type)) {
                // The hash is repeated at options[3]. The decoder's doc-id choice, options[0] or
                // options[3], therefore yields the hash either way.
                JSONArray nums = new JSONArray();
                nums.put(0, mPicEvent.getSlideHash());
                nums.put(1, 1);
                nums.put(2, 0.71);
                nums.put(3, mPicEvent.getSlideHash());
                whiteboardJSONArray.put(4, nums);
                whiteboardJSONArray.put(5, true);
            } else if ("!switch-slide".equals(type)) {
                // The switch always targets page 0.
                JSONArray nums = new JSONArray();
                nums.put(0, 0);
                whiteboardJSONArray.put(4, nums);
                whiteboardJSONArray.put(5, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return whiteboardJSONArray;
    }

    /**
     * 截屏结束消息
     *
     * @param mobile
     * @param fromMobile
     * @param type
     * @return
     */
    public static JSONObject dealSendScreenShotEnd(String mobile, String fromMobile, int type) {
        // Result shape is {"name": fromMobile, "data": {"type": type}, "mobile": mobile}. The
        // first parameter lands under "mobile" and the second under "name".
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("type", type);
            jsonObject.put("name", fromMobile);
            jsonObject.put("data", data);
            jsonObject.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 组装发给指定手机号的事件json
     *
     * @param fromMobile
     * @param mobile
     * @param isWhiteboard 事件名
     * @return
     */
    public static JSONObject dealSendDataEmitToMobile(String fromMobile, String mobile, String isWhiteboard) {
        // Result shape is {"name": event name, "data": {"mobile": fromMobile}, "mobile": target}.
        // The sender travels inside data, while the top-level "mobile" addresses the recipient.
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("mobile", fromMobile);
            jsonObject.put("name", isWhiteboard);
            jsonObject.put("data", data);
            jsonObject.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 沉浸式模式
     *
     * @param fromMobile
     * @param mobile
     * @param isWhiteboard 事件名
     * @param whiteboard
     * @return
     */
    public static JSONObject dealSendDataEmitToMobileImmersive(String fromMobile, String mobile, String isWhiteboard, boolean whiteboard) {
        // Same envelope as dealSendDataEmitToMobile, with data.up carrying the boolean flag.
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("mobile", fromMobile);
            data.put("up", whiteboard);
            jsonObject.put("name", isWhiteboard);
            jsonObject.put("data", data);
            jsonObject.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * 组装聊天消息
     *
     * @param mobile     昵称
     * @param fromMobile 发送人
     * @param message    消息体
     * @param roule      角色
     * @return
     */
    public static JSONObject dealSendChatMessage(String mobile, String fromMobile, String message, String roule) {
        // The parameter named mobile fills "nickname", and fromMobile fills "mobile". The role
        // label, an empty toMobile and the all-recipients label are fixed, so every message built
        // here goes to everyone. The timestamp is taken from DateUtils when the message is built.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nickname", mobile);
            jsonObject.put("mobile", fromMobile);
            jsonObject.put("text", message);
            jsonObject.put("roule", roule);
            jsonObject.put("roleName", "学生");
            jsonObject.put("toMobile", "");
            jsonObject.put("toRoleName", "所有人");
            jsonObject.put("timestamp", DateUtils.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 封装游戏消息
     *
     * @param jsonObj
     * @return
     */
    public static ZmgActionBean dealZmg(JSONObject jsonObj) {
        // Wraps a game payload as a "gameMessage" action. A null payload gives null rather than an
        // empty bean.
        if (jsonObj != null) {
            ZmgActionBean bean = new ZmgActionBean();
            bean.setAction("gameMessage");
            bean.setData(jsonObj);
            return bean;
        }
        return null;
    }

    /**
     * 游戏消息，soucre固定为"game"
     *
     * @param jsonObj
     * @return
     */
    @Nullable
    public static ZmgActionBean dealGetZmg(JSONObject jsonObj) {
        // Unlike dealZmg, this writes "soucre": "game" into the caller's own JSONObject before
        // wrapping it. The caller sees that key afterwards, and any earlier value under it is
        // replaced.
        if (jsonObj != null) {
            try {
                jsonObj.put("soucre", "game");
                ZmgActionBean bean = new ZmgActionBean();
                bean.setAction("gameMessage");
                bean.setData(jsonObj);
                return bean;
            } catch (JSONException e) {
                // Reached only when the put fails; the method then returns null.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 服务器返回消息的解析
     *
     * @param jsonObject
     * @return
     */
    public static ChatMessageBean dealChatMessage(JSONObject jsonObject) {
        // Copies each chat field only when its key exists and is not JSON null, so absent fields
        // keep the bean's defaults. getString turns numbers into text. A timestamp that is not
        // numeric throws and is logged, and the fields copied before it are kept.
        ChatMessageBean bean = new ChatMessageBean();
        try {
            if (jsonObject.isNull("nickname") != true) {
                bean.setNickname(jsonObject.getString("nickname"));
            }
            if (jsonObject.isNull("mobile") != true) {
                bean.setMobile(jsonObject.getString("mobile"));
            }
            if (jsonObject.isNull("text") != true) {
                bean.setText(jsonObject.getString("text"));
            }
            if (jsonObject.isNull("roule") != true) {
                bean.setRoule(jsonObject.getString("roule"));
            }
            if (jsonObject.isNull("roleName") != true) {
                bean.setRoleName(jsonObject.getString("roleName"));
            }
            if (jsonObject.isNull("toMobile") != true) {
                bean.setToMobile(jsonObject.getString("toMobile"));
            }
            if (jsonObject.isNull("toRoleName") != true) {
                bean.setToRoleName(jsonObject.getString("toRoleName"));
            }
            if (jsonObject.isNull("timestamp") != true) {
                // The timestamp is read last, so a bad timestamp does not stop any other field
                // from being copied.
                bean.setTimestamp(jsonObject.getLong("timestamp"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Returns the live list from the latest file parse, not a copy. It is null before any parse,
     * and clearData empties it in place.
     */
    public static ArrayList getJsonInterList() {
        return intervallist;
    }

    /**
     * 解析回放文件中的白板事件
     *
     * @param jsonOld
     */
    public static CopyOnWriteArrayList reviewEvent(String jsonOld) {
        // Parses a whole playback file with org.json into the same beans as GsonTestEvent, but
        // more strictly. It returns null for a missing file, a missing "duration" or "whiteboard",
        // an event without a numeric interval and a params array, or options shorter than the
        // positions a case reads unchecked. Events reached after 60 seconds are skipped while
        // earlier ones are kept. On success, each kept event adds one bean and one interval.
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(new File(jsonOld));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file returns before intervallist is replaced, so the previous file's
            // offsets stay in place.
            return null;
        }
        long startTime = System.currentTimeMillis();
        CopyOnWriteArrayList<WhiteBoardEventBean> list = new CopyOnWriteArrayList<>();
        intervallist = new ArrayList();

        // The whole file is read into memory as one string before parsing starts.
        String json = StreamUtils.readToString(inputStream);
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;

        int interval = 0;
        try {
            jsonObject = new JSONObject(json);
            // duration is stored as read, without the floor at 0 that the streaming parser
            // applies.
            Jsonlength = jsonObject.getLong("duration");
            jsonArray = jsonObject.getJSONArray("whiteboard");
            // actionName outlives each event. An event without a name string keeps the previous
            // name when its options are decoded.
            String actionName = "";
            WhiteBoardEventBean bean;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray jsonArray1 = (JSONArray) jsonArray.get(i);
                // Logs every event array in full.
                Logger.d(TAG + ": " + "reviewEvent array:" + jsonArray1.toString());
                // Once the budget is spent, the loop still walks the remaining indices but adds
                // neither beans nor intervals.
                long nowTime = System.currentTimeMillis();
                //超时后剩余的事件跳过不解析
                if (nowTime - startTime < 60000) {
                    bean = new WhiteBoardEventBean();

                    interval += jsonArray1.getInt(0);
                    intervallist.add(interval);
                    JSONArray params = jsonArray1.getJSONArray(1);
                    if (params.length() >= 3) {
                        // A JSON null coordinate reads as "null" and becomes 0, so [null, 20, ...]
                        // gives x 0 and y 20.
                        if (params.get(0) != null && !"null".equals(params.getString(0))) {
                            bean.setX(params.getDouble(0));
                        } else {
                            bean.setX(0);
                        }
                        if (params.get(1) != null && !"null".equals(params.getString(1))) {
                            bean.setY(params.getDouble(1));
                        } else {
                            bean.setY(0);
                        }
                        // Slot 2 is either the action id or, in short point arrays, the end flag.
                        if ((params.get(2) instanceof Number)) {
                            bean.setActionId(params.getDouble(2));
                        } else if (params.get(2) instanceof Boolean) {
                            bean.setIsEnd(params.getBoolean(2));
                        }
                    }
                    //action
                    if (params.length() >= 4) {
                        // Unlike dealWhiteBoardFromServer, the name is stored as soon as it is
                        // read. Names without a case below, "!load-ppt" included, keep their name
                        // with no options.
                        Object object = params.get(3);
                        if (object instanceof Boolean) {
                            bean.setIsEnd((boolean) object);
                        } else if (object instanceof String) {
                            actionName = (String) object;
                            bean.setActionName(actionName);
                        }
                    }


                    if (params.length() >= 5) {
                        Object object = params.get(4);
                        if (object instanceof Boolean) {
                            bean.setIsEnd((boolean) object);
                        } else if (object instanceof JSONArray) {
                            JSONArray options = (JSONArray)object;
                            switch (actionName) {
                                // The raw options go to SaveCoursewareData, and the bean still
                                // joins the list, named "!load-ppt" and without options.
                                case "!load-ppt":
                                    SaveCoursewareData.getInstance().addCourseware(object);
                                    break;
                                case "zmlMessage":
                                    ZmlActionBean zmlActionBean = new ZmlActionBean();
                                    String zmlAction = options.getString(0);
                                    zmlActionBean.setAction(zmlAction);
                                    if (options.length() >= 2) {
                                        Object data = options.get(1);
                                        // setHeightRatio data is read with getDouble. scrollTop
                                        // data must be a JSONObject, or the whole parse returns
                                        // null. Other data is kept as a JSONObject, Double or
                                        // Integer, so an integer stays an Integer here, whereas
                                        // the server path turns it into a Double.
                                        if ("setHeightRatio".equals(zmlAction)) {
                                            zmlActionBean.setData(options.getDouble(1));
                                        } else if ("scrollTop".equals(zmlAction)) {
                                            ScrollTopBean scrollTopBean = new ScrollTopBean();
                                            JSONObject scrollJson = options.getJSONObject(1);
                                            if (scrollJson.has("scrollRatio")) {
                                                scrollTopBean.setScrollRatio(scrollJson.getDouble("scrollRatio"));
                                            }
                                            if (scrollJson.has("uid")) {
                                                scrollTopBean.setUid(scrollJson.getInt("uid"));
                                            }
                                            scrollTopBean.setObject(scrollJson);
                                            zmlActionBean.setData(scrollTopBean);
                                        } else if (data != null) {
                                            if (data instanceof JSONObject) {
                                                zmlActionBean.setData(options.getJSONObject(1));
                                            } else if (data instanceof Double) {
                                                zmlActionBean.setData(options.getDouble(1));
                                            } else if (data instanceof Integer) {
                                                zmlActionBean.setData(options.getInt(1));
                                            }
                                        }
                                    }
                                    bean.setActionName("zmlMessage");
                                    bean.setActionOptions(zmlActionBean);
                                    break;
                                case "zmldoc":
                                    if (options.length() >= 3) {
                                        bean.setActionOptions(options.getString(2));
                                    }
                                    bean.setActionName(actionName);
                                    break;
                                // From here, eraser, brush, texttool, rectangle, ellipse, line and
                                // eraserrectangle read fixed positions without length checks. An
                                // options array shorter than those positions ends the whole parse
                                // with null.
                                case "eraser":
                                    EraserOptionsBean eraserOptionsBean = new EraserOptionsBean();
                                    eraserOptionsBean.setEraserRadius(options.getDouble(0));
                                    bean.setActionName("eraser");
                                    bean.setActionOptions(eraserOptionsBean);
                                    break;
                                case "brush":     //画笔
                                    BrushOptionsBean brushOptionsBean = new BrushOptionsBean();
                                    brushOptionsBean.setBrushRadius(options.getInt(0));
                                    brushOptionsBean.setBrushColor(options.getString(1));
                                    bean.setActionName("brush");
                                    bean.setActionOptions(brushOptionsBean);
                                    break;
                                case "texttool":   //文本
                                    TextToolOptionsBean body8 = new TextToolOptionsBean();
                                    body8.setFirst(options.getInt(0));
                                    body8.setColor(options.getString(1));
                                    bean.setActionName("texttool");
                                    bean.setActionOptions(body8);
                                    break;
                                case "rectangle":   //矩形
                                    RectangleOptionsBean body7 = new RectangleOptionsBean();
                                    body7.setFirst(options.getInt(0));
                                    body7.setSecond(options.getInt(1));
                                    body7.setColor(options.getString(2));
                                    body7.setThird(options.getInt(3));
                                    bean.setActionName("rectangle");
                                    bean.setActionOptions(body7);
                                    break;
                                case "ellipse":   //椭圆
                                    EllipseOptionsBean body4 = new EllipseOptionsBean();
                                    body4.setFirst(options.getInt(0));
                                    body4.setSecond(options.getInt(1));
                                    body4.setThree(options.getString(2));
                                    body4.setThird(options.getInt(3));
                                    bean.setActionName("ellipse");
                                    bean.setActionOptions(body4);
                                    break;
                                case "line":   //直线
                                    LineSegment body10 = new LineSegment();
                                    body10.setId(options.getInt(0));
                                    body10.setColor(options.getString(1));
                                    body10.setType(options.getInt(2));
                                    bean.setActionName("line");
                                    bean.setActionOptions(body10);
                                    break;
                                case "eraserrectangle":
                                    EraserRectangle body3 = new EraserRectangle();
                                    body3.setFirst(options.getInt(0));

                                    bean.setActionName("eraserrectangle");
                                    bean.setActionOptions(body3);
                                    break;
                                case "!clear":   //撤销
                                    bean.setActionName("!clear");
                                    bean.setActionOptions(null);
                                    // !clear takes its end flag from slot 5 here, and the generic
                                    // slot-5 check below reads it again.
                                    if (params.length() >= 6) {
                                        bean.setIsEnd(params.getBoolean(5));
                                    }
                                    break;
                                case "!load-slides":
                                    LoadSlidesEventOptionsBean body2 = new LoadSlidesEventOptionsBean();
                                    body2.setSlideUid(options.getString(0));
                                    body2.setShowIndex(options.getInt(1));
                                    // Same ratio rule as the server path: a missing or JSON-null
                                    // ratio becomes 1.3.
                                    if (options.length() >= 3 && options.get(2) != null && !"null".equals(options.getString(2))) {
                                        body2.setRatio(options.getDouble(2));
                                    } else {
                                        body2.setRatio(1.3);
                                    }
                                    //bu 和coursewareType
                                    if (options.length() > 4) {
                                        Object object1 = options.get(4);
                                        JSONObject param = null;
                                        try {
                                            if (object1 instanceof java.lang.String) {
                                                param = new JSONObject(String.valueOf(object1));
                                            } else if (object1 instanceof JSONObject) {
                                                param = (JSONObject) object1;
                                            }
                                        } catch (Exception e) {
                                            // Extra parameters that fail to parse are logged and
                                            // ignored, leaving bu and coursewareType unset.
                                            e.printStackTrace();
                                        }
                                        if (param != null) {
                                            if (param.has("bu")) {
                                                body2.setBu(param.getString("bu"));
                                            }
                                            if (param.has("coursewareType")) {
                                                body2.setCoursewareType(param.getInt("coursewareType"));
                                            }
                                        }
                                    }

                                    bean.setActionName("!load-slides");
                                    bean.setActionOptions(body2);
                                    break;
                                case "!switch-slide":
                                    SwitchSlideOptionsBean body6 = new SwitchSlideOptionsBean();
                                    // isNull is also true for an index past the end, so an empty
                                    // options array gives page 0.
                                    if (options.isNull(0)) {
                                        body6.setPageNum(0);
                                    } else {
                                        body6.setPageNum(options.getInt(0));
                                    }

                                    bean.setActionName("!switch-slide");
                                    bean.setActionOptions(body6);
                                    break;
                                case "!scroll-slide":
                                    ScrollSlideOptionsBean body5 = new ScrollSlideOptionsBean();
                                    // getString turns a number into its text and a JSON null into
                                    // "null".
                                    String scrollParam = options.getString(0);
                                    if (scrollParam == null) {
                                        scrollParam = "0";
                                    }
                                    body5.setScrollDistances(scrollParam);

                                    bean.setActionName("!scroll-slide");
                                    bean.setActionOptions(body5);
                                    break;
                                case "star":   //五角星
                                    // star, triangle and linearrow guard each position by length,
                                    // with the same fields and defaults as
                                    // dealWhiteBoardFromServer.
                                    StarOptionsBean starOptionsBean = new StarOptionsBean();
                                    if (options.length() >= 1) {
                                        starOptionsBean.setStarRadius(options.getInt(0));
                                    }
                                    if (options.length() >= 2) {
                                        starOptionsBean.setStarColor(options.getString(1));
                                    }else {
                                        starOptionsBean.setStarColor("black");
                                    }
                                    if (options.length() >=3) {
                                        starOptionsBean.setSincere(options.getInt(2));
                                    }
                                    bean.setActionOptions(starOptionsBean);
                                    bean.setActionName("star");
                                    break;
                                case "triangle":   //三角形
                                    TriangleOptionBean body15 = new TriangleOptionBean();
                                    if (options.length() >= 1) {
                                        body15.setWidth(options.getDouble(0));
                                    }
                                    if (options.length() >= 2) {
                                        body15.setColor(options.getString(1));
                                    }
                                    if (options.length() >= 3) {
                                        body15.setX2(options.getDouble(2));
                                    }
                                    if (options.length() >= 4) {
                                        body15.setY2(options.getDouble(3));
                                    }
                                    if (options.length() >= 5) {
                                        body15.setX3(options.getDouble(4));
                                    }
                                    if (options.length() >= 6) {
                                        body15.setY3(options.getDouble(5));
                                    }
                                    if (options.length() >=8) {
                                        body15.setSincere(options.getInt(7));
                                    }
                                    bean.setActionOptions(body15);
                                    bean.setActionName("triangle");
                                    break;
                                case "linearrow":   //带箭头直线
                                    LineArrowOptionBean lineArrowOptionBean = new LineArrowOptionBean();
                                    if (options.length() >= 1) {
                                        lineArrowOptionBean.setWidth(options.getDouble(0));
                                    }
                                    if (options.length() >= 2) {
                                        lineArrowOptionBean.setColor(options.getString(1));
                                    }
                                    if (options.length() >= 3) {
                                        lineArrowOptionBean.setX2(options.getDouble(2));
                                    }
                                    if (options.length() >= 4) {
                                        lineArrowOptionBean.setY2(options.getDouble(3));
                                    }
                                    bean.setActionOptions(lineArrowOptionBean);
                                    bean.setActionName("linearrow");
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    // A boolean in slot 5 overrides any end flag set from earlier slots.
                    if (params.length() >= 6) {
                        Object object = params.get(5);
                        if (object instanceof Boolean) {
                            bean.setIsEnd((boolean) object);
                        }
                    }
                    //白板中的text属性
                    if (params.length() >= 7) {
                        // A string in slot 6 is the text of a text event. Any other type leaves
                        // the text unset.
                        Object object = params.get(6);
                        if (object != null && (object instanceof String)) {
                            bean.setText((String) object);
                        }
                    }
                    // Beans are added only within the time budget. The same iteration has already
                    // added the matching interval.
                    list.add(bean);
                }
            }
        } catch (JSONException e) {
            // Any JSONException discards the whole list. intervallist keeps the offsets gathered
            // before the failure.
            e.printStackTrace();
            return null;
        }

        return list;
    }

    /**
     * 解析当前白板状态数据
     * @param json
     * @return
     */
    public static List<WhiteBoardEventBean> dealWhiteboardCurrentData(JSONObject json) {
        // Rebuilds the visible slide state from a snapshot object. It builds !load-ppt,
        // !load-slides and !switch-slide arrays and runs them through dealWhiteBoardFromServer.
        // Repeat tracking is cleared first, so the built !load-slides is never dropped as a repeat
        // of earlier messages.
        switchPPTHash = "";
        isSamePPT = false;
        List<JSONArray> loadPPTJsonList = new ArrayList<>();
        List<WhiteBoardEventBean> mEventList = new ArrayList<>();
        try {
            // currentLoad names the visible document. Without it, the empty string is used both
            // for the page lookup and as the doc id.
            String currentLoad = "";
            if (!json.isNull("currentLoad")) {
                currentLoad = json.getString("currentLoad");
            }
            String page = "";
            if (!json.isNull("sliderCurrentPage")) {
                JSONObject jsonObject = json.getJSONObject("sliderCurrentPage");
                // The page is looked up under the document id in sliderCurrentPage and kept as
                // text. For example, {"d1": 3} with currentLoad "d1" yields "3".
                if (!jsonObject.isNull(currentLoad) ) {
                    page = jsonObject.getString(currentLoad);
                }
            }
            // Doc id and page are set directly from the snapshot, before any built event runs.
            switchPPTDocID = currentLoad;
            switchPPTPage = page;
            //保存切页记录
            List<String> listPage = switchPageList.get(switchPPTDocID);
            // Records the page for this document without duplicates: visiting "3", then "5", then
            // "3" for "d1" leaves ["3", "5"]. The put after add stores the same list again.
            if (listPage == null) {
                List<String> listSinglePage = new ArrayList<>();
                listSinglePage.add(switchPPTPage);
                switchPageList.put(switchPPTDocID, listSinglePage);
            }else if (!listPage.contains(switchPPTPage)) {
                listPage.add(switchPPTPage);
                switchPageList.put(switchPPTDocID, listPage);
            }

            // Every ppt entry becomes a !load-ppt command. dealWhiteBoardFromServer turns it into
            // a pptFileName entry and a null bean.
            if (!json.isNull("ppts")) {
                JSONArray array = json.getJSONArray("ppts");
                for (int i = 0; i < array.length(); i++) {
                    JSONArray array1 = array.getJSONArray(i);
                    JSONArray whiteboardJSONArray = new JSONArray();
                    whiteboardJSONArray.put(0, 0);
                    whiteboardJSONArray.put(1, 0);
                    whiteboardJSONArray.put(2, -1);
                    whiteboardJSONArray.put(3, "!load-ppt");
                    whiteboardJSONArray.put(4, array1);
                    whiteboardJSONArray.put(5, true);
                    //!load-ppt指令
                    loadPPTJsonList.add(whiteboardJSONArray);
                    // The visible document is the entry whose fifth or first element equals
                    // currentLoad. Entries with fewer than five elements are never matched.
                    if (array1.length() >= 5 && (array1.getString(4).equals(currentLoad) || array1.getString(0).equals(currentLoad)) ) {
                        if (array1.getString(0).equals(currentLoad)) {
                            // A match on the first element marks the teacher client as old, and
                            // this method never clears the flag. Either way the built !load-slides
                            // yields currentLoad as doc id, since nums[0] and nums[3] come from
                            // the first and fifth elements.
                            isTeacherOldVersion = true;
                        }
                        JSONArray nums = new JSONArray();
                        // Options are copied as text, and dealWhiteBoardFromServer coerces the
                        // index and ratio back to numbers. The element at position 7, when
                        // present, becomes options[4] and supplies bu and coursewareType.
                        nums.put(0, array1.getString(0));
                        nums.put(1, array1.getString(1));
                        nums.put(2, array1.getString(2));
                        nums.put(3, array1.getString(4));
                        if (array1.length() >= 8) {
                            nums.put(4, array1.getString(7));
                        }

                        JSONArray whiteboardJSONArray1 = new JSONArray();
                        whiteboardJSONArray1.put(0, 0);
                        whiteboardJSONArray1.put(1, 0);
                        whiteboardJSONArray1.put(2, -1);
                        whiteboardJSONArray1.put(3, "!load-slides");
                        whiteboardJSONArray1.put(4, nums);
                        whiteboardJSONArray1.put(5, true);
                        //!load-slides指令
                        loadPPTJsonList.add(whiteboardJSONArray1);

                        JSONArray nums2 = new JSONArray();
                        // The switch uses the snapshot page text, which getInt in
                        // dealWhiteBoardFromServer coerces. An empty page text cannot be coerced,
                        // and that event then comes back with coordinates only.
                        nums2.put(0, page);

                        JSONArray whiteboardJSONArray2 = new JSONArray();
                        whiteboardJSONArray2.put(0, 0);
                        whiteboardJSONArray2.put(1, 0);
                        whiteboardJSONArray2.put(2, -1);
                        whiteboardJSONArray2.put(3, "!switch-slide");
                        whiteboardJSONArray2.put(4, nums2);
                        whiteboardJSONArray2.put(5, true);
                        //!switch-slide指令，切到当前页
                        loadPPTJsonList.add(whiteboardJSONArray2);
                    }
                }
            }

            //当前为白板时加载白板
            if ("draftboard".equals(currentLoad) ) {
                // For the blank board, a fixed !load-slides with index 1 and ratio 1 is added,
                // then a switch to the snapshot page. These come after all ppt entries.
                JSONArray nums = new JSONArray();
                nums.put(0, "draftboard");
                nums.put(1, 1);
                nums.put(2, 1);
                JSONArray whiteboardJSONArray1 = new JSONArray();
                whiteboardJSONArray1.put(0, 0);
                whiteboardJSONArray1.put(1, 0);
                whiteboardJSONArray1.put(2, -1);
                whiteboardJSONArray1.put(3, "!load-slides");
                whiteboardJSONArray1.put(4, nums);
                whiteboardJSONArray1.put(5, true);
                //!load-slides指令
                loadPPTJsonList.add(whiteboardJSONArray1);

                JSONArray nums2 = new JSONArray();
                nums2.put(0, page);
                JSONArray whiteboardJSONArray2 = new JSONArray();
                whiteboardJSONArray2.put(0, 0);
                whiteboardJSONArray2.put(1, 0);
                whiteboardJSONArray2.put(2, -1);
                whiteboardJSONArray2.put(3, "!switch-slide");
                whiteboardJSONArray2.put(4, nums2);
                whiteboardJSONArray2.put(5, true);
                //!switch-slide指令，切到当前页
                loadPPTJsonList.add(whiteboardJSONArray2);
            }

        } catch (Exception e) {
            // A failure stops the building, but the commands already collected are still converted
            // below.
            e.printStackTrace();
            Logger.d(TAG + "dealWhiteboardCurrentData出现异常" + e);
        }
        // Commands are converted in the order built, so each !load-ppt runs before the matching
        // !load-slides and !switch-slide. Null results are left out.
        for (JSONArray jsonArray : loadPPTJsonList) {
            WhiteBoardEventBean bean = dealWhiteBoardFromServer(jsonArray);
            if (bean != null) {
                mEventList.add(bean);
            }
        }
        return mEventList;
    }


    /**
     * 白板单页查询解析
     *
     * @param jsonArray
     * @return
     */
    public static List<WhiteBoardEventBean> dealWhiteboardPage(JSONArray jsonArray) {
        //页面数据
        List<JSONArray> list = new ArrayList<>();
        // Collects the "data" arrays of a page-query result, converts each through
        // dealWhiteBoardFromServer, and drops null results. Each element must be a JSONObject. A
        // JSON null or other value ends collection there, but arrays gathered before it are still
        // converted.
        List<WhiteBoardEventBean> mEventList = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = (JSONObject) jsonArray.get(i);
                //页面数据，data
                if (!(json == null)) {
                    // Entries whose data is missing or JSON null are skipped without affecting the
                    // others.
                    if (!json.isNull("data")) {
                        list.add((json.getJSONArray("data")));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG + ": " + "dealWhiteboardPage出现异常" + e);
        }
        for (JSONArray jsonArray1 : list) {
            WhiteBoardEventBean bean = dealWhiteBoardFromServer(jsonArray1);
            if (bean != null) {
                mEventList.add(bean);
            }
        }
        return mEventList;
    }

    /**
     * Resets every static field to its starting value. intervallist is emptied in place, not
     * replaced, so lists handed out by getJsonInterList become empty too. The cached slide arrays
     * become null.
     */
    public static void clearData() {
        if (intervallist != null) {
            intervallist.clear();
        }
        Jsonlength = 0;
        if (pptFileName != null) {
            pptFileName.clear();
        }
        switchPPTDocID = "";
        switchPPTPage = "";
        switchPPTHash = "";
        if (switchPageList != null) {
            switchPageList.clear();
        }
        loadSlidesJsonArray = null;
        switchSlidesJsonArray = null;
        isSamePPT = false;
        isSwitchWhiteBoard = false;
        isTeacherOldVersion = false;
    }
}
