// Stand-in for the Aliyun OSS Android SDK's OSSClient (not served). asyncPutObject PUTs the file on
// a background thread to <endpoint>?bucket=..&key=.. (the backend stand-in's upload route), sends
// progress, and reports the result to the callback on that thread, as the SDK does.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Future;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSClient implements OSS {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final String endpoint;
    private final OSSStsTokenCredentialProvider credentials;
    private final ClientConfiguration conf;

    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentials, ClientConfiguration conf) {
        this.endpoint = endpoint.startsWith("http") ? endpoint : "http://" + endpoint;
        this.credentials = credentials;
        this.conf = conf;
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(PutObjectRequest request,
                                                        OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        Future<?> f = EXECUTOR.submit(() -> {
            try {
                PutObjectResult result = put(request);
                callback.onSuccess(request, result);
            } catch (ServiceException e) {
                callback.onFailure(request, null, e);
            } catch (Exception e) {
                callback.onFailure(request, new ClientException(e.getMessage(), e), null);
            }
        });
        return new OSSAsyncTask<>(f);
    }

    private PutObjectResult put(PutObjectRequest request) throws Exception {
        File file = new File(request.getUploadFilePath());
        URL url = new URL(endpoint + "?bucket=" + URLEncoder.encode(request.getBucketName(), "UTF-8")
                + "&key=" + URLEncoder.encode(request.getObjectKey(), "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setConnectTimeout(conf.connectionTimeout);
        c.setReadTimeout(conf.socketTimeout);
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.setRequestProperty("x-oss-security-token", credentials.securityToken);
        c.setFixedLengthStreamingMode(file.length());
        long sent = 0;
        try (InputStream in = new FileInputStream(file); OutputStream out = c.getOutputStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                sent += n;
                if (request.progressCallback != null) {
                    request.progressCallback.onProgress(request, sent, file.length());
                }
            }
        }
        int status = c.getResponseCode();
        if (status / 100 != 2) {
            throw new ServiceException(status, "upload failed: HTTP " + status);
        }
        c.getInputStream().close();
        return new PutObjectResult(status);
    }
}
