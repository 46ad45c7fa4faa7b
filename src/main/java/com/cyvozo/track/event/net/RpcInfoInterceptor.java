/*
 * Records failed HTTP calls to a fixed set of domains as rpc tracking events. intercept sends the
 * request and returns the response unchanged, but when the status is not 200 it first rules out
 * the tracker's own upload URLs. It then checks the host against the domain list. For a match it
 * fills a ZMTrackerRpc with timing, status, URL parts and, when the body is readable text, the
 * body itself. It then hands the record to TrackRpcInfo, which stores it on a background thread.
 */
package com.cyvozo.track.event.net;

import android.text.TextUtils;
import android.util.Log;

import com.cyvozo.track.event.model.ZMTrackerRpc;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

import okhttp3.internal.Util;
import okhttp3.internal.http.HttpHeaders;

public class RpcInfoInterceptor implements Interceptor {

    /**
     * Matched by substring against the request host, so any subdomain of an entry also counts.
     */
    private static final String[] sZmDomains = new String[]{
            "site01.example",
            "site02.example",
            "site03.example",
            "site04.example",
            "site05.example",
            "site06.example",
            "site07.example",
            "site08.example",
            "site09.example",
            "site10.example",
            "site11.example",
            "site12.example",
            "site13.example",
            "site14.example",
            "site15.example",
            "site16.example",
            "site17.example",
            "site18.example",
            "site19.example",
            "site20.example",
            "site21.example",
            "site22.example",
            "site23.example",
            "site24.example",
            "site25.example",
            "site26.example",
            "site27.example",
            "site28.example",
            "site29.example",
            "site30.example",
            "site31.example",
            "site32.example",
            "site33.example",
            "site34.example",
            "site35.example",
            "site36.example",
            "site37.example",
            "site38.example",
            "site39.example",
            "site40.example",
            "site41.example",
            "site42.example"
    };


    /**
     * The tracker's own upload endpoints, matched by substring against the full request URL.
     */
    private static final String ZM_SERVER_FAT_NO_SLASH = "https://i-test.site12.example/tracker";
    private static final String ZM_SERVER_UAT_NO_SLASH = "https://i.uat.site29.example/tracker";
    private static final String ZM_SERVER_PRD_NO_SLASH = "https://i.site12.example/tracker";

    /**
     * Only gzip and identity can be decoded here, so any other declared encoding skips body
     * capture; a missing header returns false.
     */
    private boolean bodyHasUnknownEncoding(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null
                && !contentEncoding.equalsIgnoreCase("identity")
                && !contentEncoding.equalsIgnoreCase("gzip");
    }

    /**
     * Sniffs at most the first 64 bytes and 16 code points, copying them so the original buffer
     * stays unread. For example, a 10-byte ASCII body copies 10 bytes, exhausts the prefix and
     * returns true. A NUL byte returns false, while tab and newline pass because they count as
     * whitespace.
     */
    private boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }


    private boolean isTrackServer(String url) {
        return (url.contains(ZM_SERVER_FAT_NO_SLASH)
                || url.contains(ZM_SERVER_UAT_NO_SLASH)
                || url.contains(ZM_SERVER_PRD_NO_SLASH));
    }

    private boolean isZmDomain(String host) {
        for (int i = 0; i < sZmDomains.length; i++) {
            if (host.contains(sZmDomains[i])) {
                return true;
            }

        }
        return false;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public Response intercept(Chain chain) throws IOException {
        // Taken before proceeding, so execTime covers the network round trip up to the response
        // headers.
        long startTimeMillis = System.currentTimeMillis();
        long endTimeMillis;
        Request request = chain.request();
        Response response = null;
        // Transport failures are rethrown after logging and produce no rpc record; only HTTP
        // responses are tracked.
        try {
            response = chain.proceed(request);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
        int code = response.code();
        // Any status other than 200 counts as a failure here, including other 2xx codes such as
        // 201 or 204.
        if (code != 200) {
            String url = request.url().toString();
            // Failed uploads to the tracker itself are not recorded, so tracking failures cannot
            // feed more tracking events.
            if (isTrackServer(url)) {
                return response;
            }

            String host = request.url().host();
            if (isZmDomain(host)) {
                Log.d("RpcInfoInterceptor", "response.code is not 200.");
                ZMTrackerRpc rpc = new ZMTrackerRpc();

                rpc.startTime = startTimeMillis;
                rpc.execTime = System.currentTimeMillis() - startTimeMillis;
                rpc.exception = true;
                if (!TextUtils.isEmpty(response.message())) {
                    rpc.message = response.message();
                }
                rpc.code = String.valueOf(code);
                rpc.protocol = request.url().scheme();
                String s = request.url().toString();
                rpc.invokeId = s;
                if (s.contains("?")) {
                    String[] split = s.split("\\?");
                    rpc.invokeId = split[0];
                    rpc.query = request.url().encodedPath()
                            + "?" + request.url().encodedQuery();
                    rpc.requestModel = request.url().encodedPathSegments();
                }

                if (HttpHeaders.hasBody(response) && !bodyHasUnknownEncoding(response.headers())) {
                    ResponseBody responseBody = response.body();
                    long contentLength = responseBody.contentLength();
                    BufferedSource source = responseBody.source();
                    // Loads the whole body into the source's buffer without consuming it, so the
                    // caller can still read the response body afterwards.
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                    Buffer buffer = source.buffer();
                    if ("gzip".equalsIgnoreCase(response.headers().get("Content-Encoding"))) {
                        GzipSource gzippedResponseBody = null;
                        try {
                            // Decompresses a clone, so the original compressed bytes stay in the
                            // source buffer for the caller.
                            gzippedResponseBody = new GzipSource(buffer.clone());
                            buffer = new Buffer();
                            buffer.writeAll(gzippedResponseBody);
                        } finally {
                            Util.closeQuietly(gzippedResponseBody);
                        }
                    }

                    // UTF-8 is the fallback when the content type declares no charset.
                    Charset charset = Charset.forName("UTF-8");
                    MediaType contentType = responseBody.contentType();

                    // charsetSupported becomes false when the declared charset is unsupported, and the body
                    // is then not captured.
                    boolean charsetSupported = true;
                    if (contentType != null) {
                        try {
                            charset = contentType.charset(charset);
                        } catch (UnsupportedCharsetException e) {
                            charsetSupported = false;
                        }
                    }

                    // Only an explicit length of zero is skipped; an unknown length of -1 still
                    // passes. Reading from a clone leaves the buffered body unread for the caller.
                    if (contentLength != 0 && charsetSupported && isPlaintext(buffer)) {
                        rpc.responseModel = buffer.clone().readString(charset);
                    }
                }

                // Returns at once; the insert runs on TrackRpcInfo's own thread.
                TrackRpcInfo.getInstance().track(rpc);

                // The logged cost subtracts execTime, leaving roughly the time this interceptor
                // spent building the record.
                endTimeMillis = System.currentTimeMillis();
                Log.d("RpcInfoInterceptor",
                        "interceptor cost time: " + (endTimeMillis - startTimeMillis - rpc.execTime));

            }
        }

        return response;
    }
}
