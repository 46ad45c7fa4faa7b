/*
 * Uploads one local file to an OSS bucket using STS token credentials, and reports the outcome
 * through a single ProgressCallback. A caller constructs it with the credential, bucket, endpoint,
 * folder and domain values, calls initOSSClient, sets a callback, then calls startUpload.
 * startUpload either uses a given object key or derives one from the folder, a name and the file's
 * extension. It then runs an asynchronous put and relays progress, success and failure to the
 * progressCallback field.
 */
package com.cyvozo.children.parents.am.modules.video.uploadpic.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zenvevio.lib.zml.CallBackFunction;

import java.io.File;
import java.util.UUID;

public class OssService {

    private String accessKeyId;
    private String secretKeyId;
    private String securityToken;
    private String bucketName;
    private String endpoint;
    private String folderPath;
    private String domain;

    private Context context;
    /**
     * Stays null until initOSSClient runs; startUpload dereferences it, so calling startUpload
     * first throws a NullPointerException.
     */
    private OSS oss;
    private OSSAsyncTask ossAsyncTask;
    /**
     * Read each time a callback fires rather than captured, so replacing it after startUpload
     * redirects later progress and results; when it is null, every outcome is dropped.
     */
    private ProgressCallback progressCallback;

    public OssService(Context context, String accessKeyId, String secretKeyId, String bucketName, String securityToken, String endpoint, String folderPath, String domain) {
        this.context = context;
        this.accessKeyId = accessKeyId;
        this.secretKeyId = secretKeyId;
        this.bucketName = bucketName;
        this.securityToken = securityToken;
        this.endpoint = endpoint;
        this.folderPath = folderPath;
        this.domain = domain;
    }

    public ProgressCallback getProgressCallback() {
        return progressCallback;
    }

    /**
     * Every request on this client gets 15 s connect and socket timeouts, at most 5 concurrent
     * requests and 2 retries. Calling this again replaces oss with a new client.
     */
    public void initOSSClient() {

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        // 开启Log
        OSSLog.enableLog();
        // 以下步骤,构造OSS Client
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, secretKeyId, securityToken);
        oss = new OSSClient(context, endpoint, credentialProvider, conf);
    }


    public void log(String content) {
        Log.i("MY_TAG", content);
    }


    public String newFileName() {
        return UUID.randomUUID().toString();
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    /**
     * Passes a null objectKey, so the key is always derived from newFileName and filePath.
     */
    public void startUpload(CallBackFunction callBackFunction, String newFileName, String filePath) {
        startUpload(callBackFunction, null, newFileName, filePath);
    }
    /**
     * 开始上传
     * newFileName不能为空
     */
    public void startUpload(final CallBackFunction function, String objectKey, String newFileName, String filePath) {
        // TextUtils.isEmpty treats null and "" alike, and either one triggers key derivation.
        // Derivation then needs a non-empty name and path; otherwise the method reports onFail and
        // returns without uploading.
        if (TextUtils.isEmpty(objectKey)) {

            if (newFileName == null || newFileName.equals("")) {
                if (progressCallback != null) {
                    progressCallback.onFail(function, "\u6587\u4ef6\u540d\u4e0d\u80fd\u4e3a\u7a7a");
                }
                return;
            }

            if (filePath == null || filePath.equals("")) {
                if (progressCallback != null) {
                    progressCallback.onFail(function, "\u8bf7\u9009\u62e9\u56fe\u7247");
                }
                return;
            }

            // The extension is everything from the last dot in the whole path. Example: folderPath
            // "img", newFileName "abc" and filePath "/sdcard/p.jpg" give "img/abc.jpg" with
            // Android's "/" separator; with no dot the key is "img/abc".
            int index = filePath.lastIndexOf(".");
            if (index >= 0) {
                objectKey = folderPath + File.separator + newFileName + filePath.substring(index);
            } else {
                objectKey = folderPath + File.separator + newFileName;
            }
        }
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, filePath);
        // 异步上传时可以设置进度回调
        put.setProgressCallback((request, currentSize, totalSize) -> {
            // Widening to double avoids integer division. Example: 512 of 2048 bytes gives 0.25 *
            // 100 = 25.0; a totalSize of 0 yields NaN or Infinity, not an exception.
            double a = currentSize;
            double b = totalSize;
            double progress = a * 1.0 / b * 100;
            if (progressCallback != null) {
                progressCallback.onProgressCallback(progress);
            }
        });
        final String objectName = objectKey;
        ossAsyncTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                OssService.this.log("PutObject UploadSuccess");

                if (progressCallback != null) {
                    // When newFileName is empty, as when a caller passes its own objectKey, the
                    // reported URL is the bare domain; otherwise it is domain, separator and
                    // object key.
                    progressCallback.onSuccess(function, TextUtils.isEmpty(newFileName) ? domain : (domain + File.separator + objectName));
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                String error = "";
                if (clientException != null) {
                    // 本地异常如网络异常等
                    OssService.this.log("clientException: " + clientException.getMessage());
                    error = clientException.getMessage();
                }
                // Checked after the client exception, so when both are present the service message
                // is reported; when neither is, error stays empty.
                if (serviceException != null) {
                    // 服务异常
                    OssService.this.log("clientException: " + serviceException.getMessage());
                    error = serviceException.getMessage();
                }

                if (progressCallback != null) {
                    progressCallback.onFail(function, error);
                }
            }
        });
    }

    /**
     * Progress reporting is optional and has an empty default, while success and failure must be
     * implemented; function is passed through unchanged from startUpload.
     */
    public static abstract class ProgressCallback {
        public void onProgressCallback(double progress) {
        }

        public abstract void onSuccess(CallBackFunction function, String url);

        public abstract void onFail(CallBackFunction function, String error);

    }

}
