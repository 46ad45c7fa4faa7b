/*
 * Uploads local SDK log files to a log server as multipart form posts and reports the start,
 * failure and success of each upload as tracking events. uploadLogfileOfPartner builds one shared
 * upload name, applies a five-second throttle, then passes each candidate path to uploadFile,
 * which skips missing files and packs the details into a string map. upload turns that map into a
 * signed multipart request and sends it asynchronously with OkHttp, so callers return before any
 * upload finishes. The singleton's throttle timestamp and date formatters are shared by every
 * caller.
 */
package com.cyvozo.media.net;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.cyvozo.lib_common.constants.ApiConfig;
import com.cyvozo.track.event.ZMTrackAgent;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 日志收集上传
 */
public class LogUploadHelper {

    /**
     * fileName and fileException are the keys added to the tracking maps in upload.
     * LOG_UPLOAD_PATH is appended to any host given in the upload map and also forms the default
     * URL.
     */
    private static final String KEY_FILE_NAME = "fileName";    private static final String KEY_FILE_EXCEPTION = "fileException";    public static final String LOG_UPLOAD_PATH = "avs-record-playback/v1/log/upload";
    /**
     * The default URL is used only when no host is given and the gateway.url system property is
     * unset. TAG labels the logcat lines written here.
     */
    public static final String LOG_UPLOAD_URL = "https://logs.example/gateway/" + LOG_UPLOAD_PATH;    private static volatile LogUploadHelper instance = null;    private String TAG = "zm_media_upload";

    private long lastUploadTime = 0L;
    private LogUploadHelper() {
    }

    private static final String[] hexDigits = { "0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    private SimpleDateFormat dateFormatTK = new SimpleDateFormat("dd_MM_yyyy", Locale.getDefault());
    /**
     * Builds the second-level stamp in upload file names and uses a fixed locale. The two day
     * stamps above, which pick today's tencent and tklog files, follow the device locale instead.
     */
    private SimpleDateFormat dateFormatFile = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.CHINA);


    /**
     * 获取字节并进行16进制转换
     *
     * @param b
     *            字节
     * @return 转换字符串
     */
    private static String byteToHexString(byte b) {
        // Java bytes are signed, so negatives are shifted into 0..255 before being split into two
        // hex digits. For example, -1 becomes 255, giving d1 15 and d2 15, so "ff"; 10 gives "0a".
        // Every byte yields exactly two lower-case characters.
        int n = b;
        if (n < 0) {
            n += 256;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    private String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }


    /**
     * 文件是否每隔固定时间上传
     *
     * @return true 可以上传， false 不可以上传
     */
    private boolean canUploadFile() {
        // A first call finds lastUploadTime at 0 and keeps 10000, so it passes. Later calls pass
        // only when more than 5000 ms have gone by since the previous call.
        long time = 10000;
        if (lastUploadTime != 0) {
            time = System.currentTimeMillis() - lastUploadTime;
        }
        // The timestamp is updated even when a call is refused, so refused calls also restart the
        // window. Calls at 0, 3000, 7000 and 13000 ms return true, false, false (4000 ms since
        // 3000) and true (6000 ms since 7000).
        lastUploadTime = System.currentTimeMillis();
        return time > 5000;
    }

    /**
     * 构建日志文件名字
     *
     * @param lessonUid 课堂编号
     * @param mobile 手机号码
     * @return 日志文件名
     */
    private String getFileName(String lessonUid, String mobile) {
        String date = dateFormatFile.format(System.currentTimeMillis());
        // Prefers the lesson uid and falls back to the mobile, then removes spaces; an empty value
        // leaves just "android_". For example, lesson "L 12" gives "android_L12_" plus the
        // yyyy_MM_dd_HH_mm_ss stamp and ".log", so the result is never empty.
        String lesson = TextUtils.isEmpty(lessonUid) ? mobile : lessonUid;
        String name = "android_" + (TextUtils.isEmpty(lesson) ? "" : lesson).replaceAll(" ", "");
        name = name + "_" + date;
        name += ".log";

        return name;
    }

    public static LogUploadHelper getInstance() {
        if (null == instance) {
            synchronized (LogUploadHelper.class) {
                if (null == instance) {
                    instance = new LogUploadHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns "0" when mobile is null or empty, otherwise everything from index 6 on:
     * "12345678901" gives "78901". A non-empty mobile shorter than six characters makes substring
     * throw StringIndexOutOfBoundsException.
     */
    private String getUidFromMobile(String mobile) {
        String uid = "0";

        if (mobile != null && !"".equals(mobile)) {
            uid = mobile.substring(6);
        }

        return uid;
    }

    /**
     * Packs one file's details into the map that upload reads. Under "channel" it stores the
     * per-source label passed as logChannel (agora, tencent2, zmrtc); the channel argument goes
     * under "platform". upload reads sessionId, url, filePath, fileName, lessonUid, mobile and
     * channel from this map.
     */
    private void uploadFile(String filePath, String fileName, String logUrl, String sessionId, String lessonUid, String channel, String mobile, String fileLable, String logChannel) {

        if (TextUtils.isEmpty(filePath))
            return;
        Log.i(TAG, "uploadLogfileOfPartner filePath " + filePath);
        File file = new File(filePath);
        if (!file.exists()) {
            Log.e(TAG, "uploadLogfileOfPartner filePath error " + filePath);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionId", sessionId);
        params.put("url", logUrl);
        params.put("filePath", filePath);
        params.put("fileName", fileName);
        params.put("lessonUid", lessonUid);
        params.put("platform", channel);
        params.put("mobile", mobile);
        params.put("channel", logChannel);
        upload(params);
    }

    /**
     * 上传腾讯日志文件
     */
    private void uploadTencentFiles(Context context, String mark, String logUrl, String sessionId, String lessonUid, String channel, String mobile) {
        // Runs only with external storage mounted. The package name's dots become path separators,
        // so package a.b.c reads logs under tencent/imsdklogs/a/b/c. Only today's ilive, im and
        // QAV files are tried, and uploadFile skips any that are missing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String tencentLogFile = getPackageName(context);
            if (TextUtils.isEmpty(tencentLogFile)) {
                return;
            }
            tencentLogFile = tencentLogFile.replace(".", "/");
            String date = dateFormat.format(System.currentTimeMillis());
            String tencentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (TextUtils.isEmpty(tencentPath)) {
                return;
            }
            String filePathOfTencentILive = tencentPath + "/tencent/imsdklogs/" + tencentLogFile + "/ilivesdk_" + date + ".log";
            String filePathOfTencentIM = tencentPath + "/tencent/imsdklogs/" + tencentLogFile + "/imsdk_" + date + ".log";
            String filePathOfTencentQAV = tencentPath + "/tencent/imsdklogs/" + tencentLogFile + "/QAVSDK_" + date + ".log";

            uploadFile(filePathOfTencentILive, "tencent_ilive_" + mark, logUrl, sessionId, lessonUid, channel, mobile, "filePathOfTencentILive", "tencent_ilive");

            uploadFile(filePathOfTencentIM, "tencent_im_" + mark, logUrl, sessionId, lessonUid, channel, mobile, "filePathOfTencentIM", "tencent_im");

            uploadFile(filePathOfTencentQAV, "tencent_qav_" + mark, logUrl, sessionId, lessonUid, channel, mobile, "filePathOfTencentQAV", "tencent_qav");
        }
    }

    /**
     * 上传 velmeren 日志
     */
    private void uploadTkFiles(Context context, String mark, String logUrl, String sessionId, String lessonUid, String channel, String mobile) {
        // Looks in the tklog folder of the app's external files directory and uploads every file
        // whose name contains today's dd_MM_yyyy stamp. All matches share the upload name "tk_0_"
        // plus mark.
        if (context.getExternalFilesDir(null) != null) {
            String velmerenPath = context.getExternalFilesDir(null) + "/tklog";
            File velmerenLog = new File(velmerenPath);
            if (!velmerenLog.exists()) {
                return;
            }
            File[] talkFiles = velmerenLog.listFiles();

            if (talkFiles != null && talkFiles.length > 0) {
                String date = dateFormatTK.format(System.currentTimeMillis());
                for (File tmpFile : talkFiles) {
                    if (tmpFile.getName().contains(date)) {
                        uploadFile(tmpFile.getPath(), "tk_" + 0 + "_" + mark, logUrl, sessionId, lessonUid, channel, mobile, "filePathOfVelmeren", "velmeren");
                    }
                }
            }
        }
    }

    public String MD5_16(String str, String charset) {
        return MD5_32(str, charset).substring(8, 24);
    }

    public String MD5_32(String str, String charset) {
        String md5Str = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes(charset));
            byte[] md5Byte = md5.digest();
            md5Str = byteArrayToHexString(md5Byte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5Str.toLowerCase();
    }

    /**
     * The upload path under the gateway the caller names (ZMMediaLogRequestArgs.setHost), or the
     * default log server.
     */
    private String getUploadUrl(String host) {
        if (TextUtils.isEmpty(host)) {
            // When the gateway.url setting is given, logs go to the upload path under that gateway.
            return System.getProperty("gateway.url") != null ? getUploadUrl(ApiConfig.getGatewayUrl()) : LOG_UPLOAD_URL;
        }
        // Adds a separator only when it is missing: hosts "gw" and "gw/" both give
        // "gw/avs-record-playback/v1/log/upload".
        return (host.endsWith("/") ? host : host + "/") + LOG_UPLOAD_PATH;
    }

    public MultipartBody.Builder buildMoreArgs(MultipartBody.Builder builder, String lesson_uid, String uid, String channel) {
        String encryStr;
        lesson_uid = TextUtils.isEmpty(lesson_uid) ? "" : lesson_uid;

        builder.addFormDataPart("lessonUid", lesson_uid);
        builder.addFormDataPart("channel", channel);
        builder.addFormDataPart("device", "android");
        builder.addFormDataPart("uid", uid);

        // The token is the MD5 of the same four values joined by & in this order, plus a fixed
        // trailing constant. For example, lesson "", channel "agora" and uid "0" hash
        // "&agora&android&0&" followed by the constant. Changing any value, the order or the
        // constant changes the token.
        String str = lesson_uid + "&" + channel + "&android&"+ uid +"&YOUR_TOKEN_SALT";

        encryStr = MD5_32(str, "utf-8");
        builder.addFormDataPart("token", encryStr);
        return builder;
    }

    public synchronized String getPackageName(Context context) {
        String packageName = null;
        try {
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * Expects the map built by uploadFile, and each of the three tracking maps starts with the
     * sdk_version entry. The start event is sent before the request is queued. Exactly one failed
     * or success event then follows from the OkHttp callback, which runs on OkHttp's own thread.
     */
    public void upload(final HashMap<String, String> config) {
        final HashMap<String, String> logFailed = new HashMap<>(10);
        final HashMap<String, String> logSuccess = new HashMap<>(10);
        HashMap<String, String> logStart = new HashMap<>(10);
        logStart.put("sdk_version", "3.1.0.202");
        logFailed.put("sdk_version", "3.1.0.202");
        logSuccess.put("sdk_version", "3.1.0.202");
        OkHttpClient client = new OkHttp3Helper().buildClient(config.get("sessionId"));
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        File f = new File(config.get("filePath"));
        if (!f.exists()) return;
        String lesson_uid = config.get("lessonUid");
        String fileName = config.get("fileName");
        String channel = config.get("channel");
        buildMoreArgs(builder,lesson_uid,getUidFromMobile(config.get("mobile")),channel);
        builder.addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("application/octet-stream"), f));
        Request request = new Request.Builder().post(builder.build())
                .url(getUploadUrl(config.get("url"))).build();
        // Lesson uid and file name are added to the tracking maps only when a lesson uid is
        // present. The exception detail added later follows the same rule.
        if (!TextUtils.isEmpty(lesson_uid)) {
            logStart.put("lesson_uid", lesson_uid);
            logStart.put(KEY_FILE_NAME, fileName);
            logFailed.put("lesson_uid", lesson_uid);
            logFailed.put(KEY_FILE_NAME, fileName);
            logSuccess.put("lesson_uid", lesson_uid);
            logSuccess.put(KEY_FILE_NAME, fileName);
        }
        ZMTrackAgent.onEventImme("avs", "log_upload_start", logStart);

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (!TextUtils.isEmpty(config.get("lessonUid"))) {
                    logFailed.put(KEY_FILE_EXCEPTION, e.getLocalizedMessage());
                }
                ZMTrackAgent.onEventImme("avs", "log_upload_failed", logFailed);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx reply counts as failure: the status code is recorded, the unread
                // response is closed, and the failed event is sent.
                if (!response.isSuccessful()) {
                    if (!TextUtils.isEmpty(config.get("lessonUid"))) {
                        logFailed.put(KEY_FILE_EXCEPTION, "HTTP " + response.code());
                    }
                    response.close();
                    ZMTrackAgent.onEventImme("avs", "log_upload_failed", logFailed);
                    return;
                }
                try {
                    // Set to an empty string first, so the success event carries the key even when
                    // there is no body or reading it throws.
                    logSuccess.put("result", "");
                    if (response.body() != null) {
                        String result = response.body().string();
                        logSuccess.put("result", result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ZMTrackAgent.onEventImme("avs", "log_upload_success", logSuccess);
            }
        });
    }

    /**
     * 上传第三方SDK日志文件到 log 服务
     *
     * @param context 上下文
     * @param logUrl 日志服务器地址
     * @param sessionId 会话编号
     * @param lessonUid 课堂编号
     * @param channel 渠道号
     * @param mobile 手机号
     */
    public void uploadLogfileOfPartner(Context context, String logUrl, String sessionId,String lessonUid, String channel,String mobile) {
        final String fileName = getFileName(lessonUid, mobile);
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        // The throttle is checked once per call, so either all sources upload together or none do.
        if (!canUploadFile()) {
            return;
        }

        // uploadFile agora log
        try {
            // Each source sits in its own try block, so an exception for one still lets the later
            // sources upload. The agora log is read from the app's external files directory.
            if (context.getExternalFilesDir(null) != null) {
                String filePathOfAgora = context.getExternalFilesDir(null).toString() + "/agorasdk.log";
                uploadFile(filePathOfAgora, "agora_" + fileName, logUrl,sessionId, lessonUid,channel, mobile, "filePathOfAgora", "agora");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "uploadLogfileOfPartner agora error " + e.getLocalizedMessage());
        }

        // uploadFile tencent log
        try {
            String filePathOfTencent2 = Environment.getExternalStorageDirectory() + "/log/tencent/liteav";
            String filePathOfTencent3 = Environment.getExternalStorageDirectory() + "/log/tencent/liteav.zip";
            // The liteav directory is zipped into liteav.zip first, and that archive is what gets
            // uploaded. The zip must be complete before uploadFile checks that it exists.
            if (ZMZipUtils.isFileExist(filePathOfTencent2)) {
                ZMZipUtils.zipFile(filePathOfTencent2, filePathOfTencent3);
                uploadFile(filePathOfTencent3, "tencnet2_" + fileName, logUrl,sessionId, lessonUid,channel, mobile, "filePathOfTencent2", "tencent2");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "uploadLogfileOfPartner tencent2 error " + e.getLocalizedMessage());
        }

        // uploadFile zm rtc log
        try {
            String filePathOfZmrtc = Environment.getExternalStorageDirectory() + "/zmRtcSdkLog/";
            uploadFile(filePathOfZmrtc + "zmRtcSdkLog.txt", "zmrtc_" + fileName, logUrl,sessionId, lessonUid,channel, mobile, "filePathOfZmrtc", "zmrtc");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "uploadLogfileOfPartner zmrtc error " + e.getLocalizedMessage());
        }
    }

}
