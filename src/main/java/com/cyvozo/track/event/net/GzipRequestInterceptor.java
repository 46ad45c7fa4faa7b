/*
 * Compresses outgoing HTTP request bodies with gzip before they are sent. The interceptor leaves a
 * request alone if it has no body or already declares a Content-Encoding. Otherwise it wraps the
 * body in a streaming gzip body, then buffers that compressed output through forceContentLength,
 * so the request carries an exact Content-Length rather than an unknown one.
 */
package com.cyvozo.track.event.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * This interceptor compresses the HTTP request body.
 */
class GzipRequestInterceptor implements Interceptor {
    /**
     * Writes the wrapped body into memory once, so contentLength can report the exact byte count
     * and writeTo can replay the same bytes from a snapshot on every call, including retries.
     */
    private RequestBody forceContentLength(final RequestBody requestBody) throws IOException {
        final Buffer buffer = new Buffer();
        requestBody.writeTo(buffer);
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return requestBody.contentType();
            }

            @Override
            public long contentLength() {
                return buffer.size();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(buffer.snapshot());
            }
        };
    }

    /**
     * Compresses lazily, at write time, so its length is unknown until the data has been written.
     */
    private RequestBody gzip(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing the gzip sink flushes the remaining compressed data and writes the gzip
                // trailer; without it the receiver gets a truncated stream.
                gzipSink.close();
            }

            @Override
            public long contentLength() {
                return -1; // We don't know the compressed length in advance!
            }
        };
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Skipping already-encoded bodies prevents compressing a body twice.
        if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
            return chain.proceed(originalRequest);
        }

        // The order matters: gzip is applied first and forceContentLength second, so the buffered
        // length is the compressed size.
        Request compressedRequest = originalRequest.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(originalRequest.method(), forceContentLength(gzip(originalRequest.body())))
                .build();
        return chain.proceed(compressedRequest);
    }
}
