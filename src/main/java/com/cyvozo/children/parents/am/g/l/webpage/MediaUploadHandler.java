/*
 * Lets a web page pick media files, get thumbnails of them, preview videos and upload files to
 * OSS, through named bridge handlers that the constructor registers. chooseResource stores the
 * page's callback, asks for permissions and opens the picture selector with request code 188.
 * onActivityResult hands the result to sendMediaPaths, which returns the chosen paths and records
 * them in selectedPaths. getLocalResourceData and uploadResource accept only paths from that set.
 * An upload first fetches temporary credentials with getAssumeRole, then builds an OssService
 * whose progress callback reports through callBack as a JSON object with code, message and data.
 * After release the activity is null, so callBack returns without replying.
 */
package com.cyvozo.children.parents.am.g.l.webpage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.sobot.chat.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.children.parents.am.api.bean.OSSBean;
import com.cyvozo.children.parents.am.engine.PictureImageEngine;
import com.cyvozo.children.parents.am.modules.video.uploadpic.service.OssService;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.util.ImageEncoder;
import com.cyvozo.lib_common.util.RxSchedulers;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.CallBackFunction;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description 处理媒体文件进行上传到OSS
 */
public class MediaUploadHandler {
    private WebPageActivity activity;
    private BridgeWebView webView;
    /**
     * Subscription of the permission request in selectMedia; disposed in release.
     */
    private io.reactivex.disposables.Disposable disposable;
    private RxPermissions permissionHelper;
    KidsApiService api;
    private OssService ossService;
    /**
     * Handlers are registered by index into this array, and checkJsApi returns the whole array as
     * the list of supported names.
     */
    private String[] handlerNames;
    /**
     * Names of handlers on the page side that checkBack calls.
     */
    private String[] backHandlerNames;
    private int selectType; //选择照片打开图片选择器 1：图片 2：视频
    /**
     * Callback of the latest chooseResource call; a second call before a result replaces it, and
     * onActivityResult clears it after replying.
     */
    private CallBackFunction pendingCallback;
    /**
     * 100 * 1024 * 1024 = 104857600 bytes, which still fits in int arithmetic before widening to
     * long.
     */
    private final long DEFAULT_MAX_FILE_SIZE = 100 * 1024 * 1024; //最大上传文件大小 ：100M
    private final int MAX_SELECT_NUM = 9; //最大选择图片数量
    /**
     * Overwritten by every uploadResource call and kept for later calls, including the limit
     * passed to selectMedia.
     */
    private long maxFileSize = DEFAULT_MAX_FILE_SIZE;
    /**
     * Guarded by synchronizing on itself; paths are only added, never removed in this class.
     */
    private final Set<String> selectedPaths = new HashSet<>(); //已选择并返回给h5的文件路径

    public MediaUploadHandler(WebPageActivity activity, BridgeWebView webView, KidsApiService api) {
        this.activity = activity;
        this.webView = webView;
        this.api = api;
        registerHandlers();
    }

    private void registerHandlers() {
        handlerNames = new String[]{
                "chooseResource",        //选择资源文件       0
                "getLocalResourceData",  //获取本地文件       1
                "previewVideo",          //播放视频           2
                "uploadResource",        //上传资源文件       3
                "checkJsApi",            //判断当前版本是否支持jsApi 4
                "triggerBack",           //app返回键相关事件   5
                "pageBack"                 //app返回键相关事件 6
        };

        backHandlerNames = new String[]{
                "checkBack"
        };

        //选择资源文件
        webView.registerHandler(handlerNames[0], (data, function) -> {
            try {
                pendingCallback = function;
                JSONObject jsonObject = new JSONObject(data);
                // Without a "count" field, up to 9 items may be picked.
                int maxCount = jsonObject.optInt("count", MAX_SELECT_NUM);
                String sourceType = jsonObject.optString("sourceType", "photo"); //photo : 照片 video : 视频
                // Any sourceType other than "photo" opens the video picker.
                selectMedia(activity, sourceType.equals("photo") ? PictureMimeType.ofImage() : PictureMimeType.ofVideo(), maxCount, maxFileSize);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        //获取本地文件数据
        webView.registerHandler(handlerNames[1], (data, function) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String localId = jsonObject.optString("localId", "");
                String sourceType = jsonObject.optString("sourceType", ""); //photo : 照片 video : 视频
                // Only paths earlier returned by sendMediaPaths are read, so the page cannot name
                // arbitrary files.
                if (!isSelectedPath(localId)) {
                    callBack(function, -1, "文件路径错误", "");
                    return;
                }
                // A sourceType other than "photo" or "video" gets no reply.
                switch (sourceType) {
                    //图片编码后返回
                    case "photo":
                        callBack(function, 0, "", ImageEncoder.encodeBitmap(BitmapFactory.decodeFile(localId), true));
                        break;
                    //视频获取预览图编码后返回
                    case "video":
                        // The video preview frame is scaled and cropped to 200 by 200 before
                        // encoding.
                        callBack(function, 0, "", ImageEncoder.encodeBitmap(getVideoThumbnail(localId, 200, 200, MediaStore.Video.Thumbnails.MINI_KIND), true));
                        break;
                }
            } catch (JSONException e) {
                callBack(function, -1, e.getMessage(), "");
                e.printStackTrace();
            }
        });

        //预览视频
        webView.registerHandler(handlerNames[2], (data, function) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // "current" may be an http(s) URL or a local path; openVideo chooses the MIME type
                // from that.
                String path = jsonObject.optString("current");
                openVideo(path);
            } catch (Exception e) {
                ToastUtil.showToast(activity,"视频预览失败");
                e.printStackTrace();
            }
        });

        //上传资源文件
        webView.registerHandler(handlerNames[3], (data, function) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String localId = jsonObject.optString("localId");
                // Without a "maxFileSize" field, the limit is reset to the 100 MB default.
                maxFileSize = jsonObject.optLong("maxFileSize", DEFAULT_MAX_FILE_SIZE);
                // The feature value, "HOME_WORK" by default, is sent as the funcPoint when
                // credentials are requested.
                String feature = jsonObject.optString("feature", "HOME_WORK");

                if (!isSelectedPath(localId)) {
                    callBack(function, -1, "文件路径错误", "");
                    return;
                }

                //判断文件大小
                if (new File(localId).length() > maxFileSize) {
                    callBack(function, -1, String.format("选择的文件大小超过限制，最大%dM", (int) (maxFileSize / 1024 / 1024)), "", true);
                    return;
                }
                uploadFile(function, localId, feature);
            } catch (JSONException e) {
                callBack(function, -1, e.getMessage(), "");
                e.printStackTrace();
            }
        });

        //判断当前版本是否支持jsApi
        webView.registerHandler(handlerNames[4], (data, function) -> {
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    if (function != null) {
                        // Replies with a JSON array of all seven handler names.
                        function.onCallBack(new JSONArray(Arrays.asList(handlerNames)).toString());
                    }
                });
            }
        });

        //app返回键监听
        webView.registerHandler(handlerNames[5], (data, callBackFunction) -> {
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    if (activity != null) {
                        //是否需要根据Url判断是否可以返回
                        if (activity.isCheckBackUrl()) {
                            checkBack();
                        } else {
                            activity.handleBack();
                        }
                    }
                });
            }
        });

        //pageBack
        webView.registerHandler(handlerNames[6], (data, callBackFunction) -> {
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    // Closing is skipped when the activity is already finishing.
                    if (activity != null && !activity.isFinishing()) {
                        activity.closePage();
                    }
                });
            }
        });

    }

    private boolean isSelectedPath(String path) {
        synchronized (selectedPaths) {
            // A null or empty path is never accepted.
            return !TextUtils.isEmpty(path) && selectedPaths.contains(path);
        }
    }

    /**
     * app返回键控制
     */
    public void checkBack() {
        if (webView != null) {
            // Calls the page's "checkBack" with empty data; a reply of exactly "true" leaves the
            // app doing nothing, and any other reply, empty included, runs handleBack.
            webView.callHandler(backHandlerNames[0], "", value -> {
                if (webView != null && !TextUtils.isEmpty(value) && value.equals("true")) {
                    return;
                }
                if (activity != null) {
                    activity.handleBack();
                }
            });
        }
    }

    public void openVideo(String current) {
        if (TextUtils.isEmpty(current)) {
            return;
        }
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (activity == null) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (current.startsWith("http")) {
                    String extension = MimeTypeMap.getFileExtensionFromUrl(current);
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    intent.setDataAndType(Uri.parse(current), mimeType);
                } else {
                    intent.setDataAndType(Uri.parse(current), "video/*");
                }
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showToast(activity, "视频预览失败");
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Deletes the selector's image and video cache files, disposes the permission request and
     * drops all references, so later callbacks return without replying.
     */
    public void release() {
        if (activity != null) {
            PictureFileUtils.deleteCacheDirFile(activity, PictureMimeType.ofImage());
            PictureFileUtils.deleteCacheDirFile(activity, PictureMimeType.ofVideo());
        }

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        ossService = null;
        pendingCallback = null;
        activity = null;
        webView = null;
    }

    /**
     * 上传文件
     *
     * @param function
     * @param localId
     */
    public void uploadFile(CallBackFunction function, String localId, String funcPoint) {
        // An empty path is answered with code -1 and no credentials are requested.
        if (TextUtils.isEmpty(localId)) {
            callBack(function, -1, "文件路径错误", "");
            return;
        }
        // Each upload fetches credentials with getAssumeRole, so the call's funcPoint and a
        // fresh token are used.
        ossService = null;
        if (null == ossService) {
            Map<String,Object> params = new HashMap<>(1);
            params.put("funcPoint",funcPoint);
            api.getAssumeRole(params)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(bean -> {
                        // A result arriving after release is dropped.
                        if (activity == null) return;
                        if (bean.getCode() == 0) {
                            // Cleared so that initOss builds a new service from these credentials,
                            // since initOss only builds when none exists.
                            ossService = null;
                            initOss(bean.getData(), localId);
                            // The upload result reaches the page through the progress callback set
                            // up in initOss.
                            ossService.startUpload(function, ossService.newFileName(), localId);
                        } else {
                            callBack(function, -1, bean.getMessage(), "");
                        }
                    }, e -> callBack(function, -1, e.getMessage(), ""));
        } else {
            ossService.startUpload(function, ossService.newFileName(), localId);
        }
    }

    /**
     * 初始化oss
     */
    public void initOss(OSSBean result, String orign_path) {
        // Builds and starts an OSS client only when none exists; callers must null ossService
        // first to use new credentials.
        if (ossService == null) {
            ossService = new OssService(activity, result.getAccessKeyId(), result.getAccessKeySecret(),
                    result.getBucket(), result.getSecurityToken(), result.getEndpoint(),
                    result.getFolderPath(), result.getDomain());
            ossService.initOSSClient();
            ossService.setProgressCallback(new OssService.ProgressCallback() {
                @Override
                public void onFail(CallBackFunction function, String errorMsg) {
                    // On failure the error text goes into both the message and data fields with
                    // code -1.
                    MediaUploadHandler.this.callBack(function, -1, errorMsg, errorMsg);
                }

                @Override
                public void onSuccess(CallBackFunction function, String callBack) {
                    MediaUploadHandler.this.callBack(function, 0, "", callBack);
                }
            });
        }
    }

    /**
     * 发送文件路径到h5
     */
    public void sendMediaPaths(CallBackFunction function, List<LocalMedia> result) {
        // Empty results or a missing callback return without any reply.
        if (result == null || result.size() <= 0 || function == null) return;
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        for (LocalMedia media : result) {
            String path;
            // Android Q 适配路径
            if ((!TextUtils.isEmpty(media.getAndroidQToPath()))) {
                path = media.getAndroidQToPath();
            } else {
                // 压缩过
                if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
                    path = media.getCompressPath();
                } else {
                    // 原图
                    path = media.getPath();
                }
            }
            array.put(path);
            // A null path is still added to the reply but is not recorded as selectable.
            if (path != null) {
                synchronized (selectedPaths) {
                    selectedPaths.add(path);
                }
            }
        }
        try {
            // This reply carries only code and data, with no message field.
            jsonObject.putOpt("code", 0);
            jsonObject.putOpt("data", array);
            function.onCallBack(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择媒体文件
     *
     * @param context
     * @param sourceType 1：(图片)photo 2:（视频）video
     */
    public void selectMedia(Activity context, int sourceType, int maxCount, long maxFileSize) {
        if (activity == null) return;
        if (webView == null) return;
        // Stored in a field because the permission subscription reads it later.
        selectType = sourceType;
        activity.runOnUiThread(() -> {
            if (activity == null) return;
            // Created once, on the UI thread, and reused for later picks.
            if (permissionHelper == null) {
                permissionHelper = new RxPermissions(activity);
            }

            // RxPermissions emits true only when all four permissions are granted.
            disposable = permissionHelper
                    .request(android.Manifest.permission.CAMERA,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.INTERNET)
                    .subscribe(granted -> {
                        if (granted) {
                            PictureSelectionModel modal = PictureSelector.create(context)
                                    .openGallery(selectType) //PictureMimeType.ofImage()、ofVideo()、ofAudio() 图片、视频、音频
                                    .loadImageEngine(PictureImageEngine.getInstance()) //图片加载引擎
                                    .enableCrop(false)  // 是否裁剪
                                    .compress(true)  //是否压缩
                                    .maxSelectNum(maxCount);  //最大选择数量
                            // For selectType 2 only mp4 files are listed; other values leave the
                            // gallery unfiltered.
                            if (selectType != 1) {
                                switch (selectType) {
                                    //查询指定mp4格式
                                    case 2:
                                        modal.querySpecifiedFormatSuffix(PictureMimeType.ofMP4());
                                        break;
                                }
                            }
                            // This request code must match the check in onActivityResult.
                            modal.forResult(188);  //参考 Activity onActivityResult
                        } else {
                            ToastUtil.showToast(activity, "请同意相关权限");
                        }
                    });
        });
    }

    /**
     * Only request code 188 is handled; a success passes the picked media to the page, and any
     * other result code counts as a cancel.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                onMediaSelected(pendingCallback, selectList);
                pendingCallback = null;
            }
        } else if (requestCode == 188) {
            if (pendingCallback != null) {
                // A cancel is answered with code 0 and a message, not as an error.
                callBack(pendingCallback, 0, "未选择文件", "");
                pendingCallback = null;
            }
        }
    }

    /**
     * 回调给h5
     */
    public void callBack(final CallBackFunction function, final int code, final String message, final String callBack) {
        callBack(function, code, message, callBack, false);
    }

    /**
     * 回调给h5
     */
    public void callBack(final CallBackFunction function,
                         final int code, final String message, final String callBack, boolean isToast) {
        Runnable runnable = () -> {
            try {
                // Returns without replying when there is no callback or the handler was released.
                if (function == null || activity == null) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.putOpt("code", code);
                jsonObject.putOpt("message", message);
                jsonObject.putOpt("data", callBack);
                function.onCallBack(jsonObject.toString());
                // The toast is shown after the page has been answered.
                if (isToast) {
                    ToastUtil.showToast(activity, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        };
        //判断是否在主线程,如果是直接执行,否者使用runOnUiThread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * 媒体文件结果处理
     *
     * @param function
     * @param result
     */
    public void onMediaSelected(CallBackFunction function, List<LocalMedia> result) {
        sendMediaPaths(function, result);
    }

    /**
     * 获取视频的缩略图
     *
     * @param videoPath    视频的路径
     * @param reqWidth     压缩后宽
     * @param reqHeight    压缩后高
     * @param kind         缩略图类型，如 MediaStore.Video.Thumbnails.MINI_KIND
     * @return Bitmap
     */
    public static Bitmap getVideoThumbnail(String videoPath, int reqWidth, int reqHeight, int kind) {
        // Returns null when no frame can be taken; otherwise the frame is scaled and cropped to
        // the requested size and the full-size bitmap is recycled.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        if (bitmap != null) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, reqWidth, reqHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            return bitmap;
        } else {
            return bitmap;
        }
    }

}
