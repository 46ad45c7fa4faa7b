// Stand-in for coreprogress (io.github.lizhangqu.coreprogress, not served by any registry reached here):
// ProgressHelper.withProgress wraps an OkHttp RequestBody so that writing it reports its progress on the main thread.
package io.github.lizhangqu.coreprogress;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ProgressHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static RequestBody withProgress(final RequestBody body, final ProgressUIListener listener) {
        if (body == null) throw new IllegalArgumentException("requestBody == null");
        if (listener == null) throw new IllegalArgumentException("progressListener == null");
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                final long start = SystemClock.elapsedRealtime();
                MAIN.post(() -> listener.onUIProgressStart(total));
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        final long done = written;
                        final long elapsed = Math.max(1, SystemClock.elapsedRealtime() - start);
                        MAIN.post(() -> listener.onUIProgressChanged(done, total,
                                total > 0 ? done * 1f / total : -1f, done * 1f / elapsed));
                    }
                });
                body.writeTo(counting);
                counting.flush();
                MAIN.post(listener::onUIProgressFinish);
            }
        };
    }
}
