/*
 * Uploads one screenshot file for a lesson to the server and then stops itself. A start intent
 * supplies the lesson uid and file path, onStartCommand stores them in fields and calls
 * onStartUpload, which posts a multipart PNG upload asynchronously. Each outcome, including an
 * exception while building the request, ends in stopSelf. The service cannot be bound and only
 * logs the server's answer.
 */
package com.cyvozo.children.parents.am.modules.video.course.onlinehelp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.sobot.chat.core.http.OkHttpUtils;
import com.cyvozo.children.parents.am.modules.video.course.bean.OnLineHelpPicBean;
import com.cyvozo.children.parents.am.modules.video.playback.utils.ZenveVioRequestParamsUtils;
import com.cyvozo.lib_common.constants.ApiConfig;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ScreenShotService extends Service {

    /**
     * Both fields are overwritten by each start intent; a null intent leaves the previous values
     * in place.
     */
    private String mLessonUid = "";
    private String filePath = "";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent != null) {
            mLessonUid = intent.getStringExtra("mLessonUid");
            filePath = intent.getStringExtra("filepath");
        }
        onStartUpload();
        // START_REDELIVER_INTENT makes the system restart the service with the same intent if its
        // process is killed before stopSelf, so the upload runs again with the same path.
        return START_REDELIVER_INTENT;
    }

    private void onStartUpload() {
        // An empty or missing path stops the service without sending any request.
        if (filePath == null || "".equals(filePath)) {
            stopSelf();
            return;
        }
        Logger.i("ScreenShotService == filePath: " + filePath);
        try {
            File file = new File(filePath);
            if (file != null) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
                // The form carries the lesson uid and the file under the part name file, with the
                // full path as its file name; string concatenation sends a null uid as the text
                // null.
                MultipartBody requestBody = ZenveVioRequestParamsUtils.initMultipartBody()
                        .addFormDataPart("lessonUid", "" + mLessonUid)
                        .addFormDataPart("file", filePath, fileBody)
                        .build();
                // enqueue returns at once and runs the callbacks on OkHttp's worker thread, so
                // stopSelf is called from there once the response or failure arrives.
                OkHttpUtils.getInstance().getOkHttpClient()
                        .newCall(new Request.Builder().url(ApiConfig.getGatewayUrl() + "kids/lessons/api/lesson/uploadScreenshotUrl").post(requestBody).build())
                        .enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                e.printStackTrace();
                                Logger.i("ScreenShotService == onFailure-----" + e.getMessage());
                                stopSelf();
                            }

                            @Override
                            public void onResponse(Call call, Response response) {
                                String bodyString = null;
                                // Only HTTP 200 bodies are read; string() consumes and closes the
                                // body, while the other branch closes the response directly.
                                if (response.code() == 200) {
                                    try {
                                        bodyString = response.body().string();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if (!TextUtils.isEmpty(bodyString)) {
                                        com.google.gson.Gson gson = new com.google.gson.Gson();
                                        OnLineHelpPicBean onLineHelpPicBean = null;
                                        try {
                                            onLineHelpPicBean = gson.fromJson(bodyString, OnLineHelpPicBean.class);
                                        } catch (com.google.gson.JsonParseException e) {
                                            e.printStackTrace();
                                        }
                                        if (onLineHelpPicBean != null) {
                                            // The upload counts as accepted only when the parsed
                                            // code equals "1"; any other code, a parse error or an
                                            // empty body is only logged.
                                            if ("1".equals(onLineHelpPicBean.getCode())) {
                                                Logger.i("ScreenShotService == onSuccess-----");
                                            } else {
                                                Logger.i("ScreenShotService == onFailed code != 1-----");
                                            }
                                        }
                                    } else {
                                        Logger.i("ScreenShotService == bodyString is null-----");
                                    }
                                } else {
                                    Logger.i("ScreenShotService == response code is not 200-----");
                                    response.close();
                                }
                                stopSelf();
                            }

                        });
            }
        } catch (Exception e) {
            // Exceptions while building the body or request stop the service, so it does not keep
            // running with no call pending.
            e.printStackTrace();
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
