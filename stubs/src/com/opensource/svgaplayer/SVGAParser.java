// Stand-in for SVGAPlayer 2.x (com.opensource.svgaplayer, not served by any registry reached here). SVGA vector
// animations are not rendered: this is a plain stand-in that reads the file's size, frame rate and frame count
// and plays a placeholder for that long, so the app's timing and callbacks run.
// SVGAParser: reads an animation from the assets, a URL or a stream on a worker thread and hands the entity to
// ParseCompletion on the main thread; a source that cannot be read gives onError.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();
    private static final int DEFAULT_FPS = 20;
    private static final int DEFAULT_FRAMES = 20;

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Local sources are read at once; the result still arrives later, on the main thread. */
    public void parse(final String assetsName, final ParseCompletion callback) {
        try (InputStream in = context.getAssets().open(assetsName)) {
            deliver(decode(assetsName, readAll(in)), callback);
        } catch (Exception e) {
            deliver(null, callback);
        }
    }

    public void parse(final URL url, final ParseCompletion callback) {
        WORKER.execute(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                try (InputStream in = conn.getInputStream()) {
                    deliver(decode(url.toString(), readAll(in)), callback);
                }
            } catch (Exception e) {
                deliver(null, callback);
            } finally {
                if (conn != null) conn.disconnect();
            }
        });
    }

    public void parse(final InputStream inputStream, final String cacheKey, final ParseCompletion callback, final boolean closeInputStream) {
        try {
            deliver(decode(cacheKey, readAll(inputStream)), callback);
        } catch (Exception e) {
            deliver(null, callback);
        } finally {
            if (closeInputStream) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public void parse(InputStream inputStream, String cacheKey, ParseCompletion callback) {
        parse(inputStream, cacheKey, callback, false);
    }

    private void deliver(SVGAVideoEntity entity, ParseCompletion callback) {
        if (callback == null) return;
        main.post(() -> {
            if (entity != null) callback.onComplete(entity);
            else callback.onError();
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** SVGA 1.x is a zip holding movie.spec (JSON); 2.x is a zlib-deflated MovieEntity protobuf. Other bytes play with defaults. */
    static SVGAVideoEntity decode(String name, byte[] data) throws IOException {
        if (data.length >= 2 && data[0] == 'P' && data[1] == 'K') {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    if (!e.getName().endsWith("movie.spec")) continue;
                    try {
                        JSONObject movie = new JSONObject(new String(readAll(zip), "UTF-8")).getJSONObject("movie");
                        JSONObject box = movie.optJSONObject("viewBox");
                        return new SVGAVideoEntity(name, box == null ? 0 : box.optDouble("width", 0), box == null ? 0 : box.optDouble("height", 0),
                                movie.optInt("fps", DEFAULT_FPS), movie.optInt("frames", DEFAULT_FRAMES));
                    } catch (org.json.JSONException ex) {
                        throw new IOException(ex);
                    }
                }
            }
            return new SVGAVideoEntity(name, 0, 0, DEFAULT_FPS, DEFAULT_FRAMES);
        }
        if (data.length >= 2 && (data[0] & 0xff) == 0x78) {
            try {
                SVGAVideoEntity e = readMovieParams(name, readAll(new InflaterInputStream(new ByteArrayInputStream(data))));
                if (e != null) return e;
            } catch (IOException | RuntimeException ignored) {
                // not a deflated movie after all
            }
        }
        return new SVGAVideoEntity(name, 0, 0, DEFAULT_FPS, DEFAULT_FRAMES);
    }

    /** MovieEntity field 2 is MovieParams {1: viewBoxWidth float, 2: viewBoxHeight float, 3: fps int32, 4: frames int32}. */
    private static SVGAVideoEntity readMovieParams(String name, byte[] pb) {
        ByteBuffer buf = ByteBuffer.wrap(pb).order(ByteOrder.LITTLE_ENDIAN);
        while (buf.hasRemaining()) {
            long key = varint(buf);
            int field = (int) (key >>> 3), wire = (int) (key & 7);
            if (field == 2 && wire == 2) {
                int len = (int) varint(buf);
                ByteBuffer p = (ByteBuffer) buf.slice().order(ByteOrder.LITTLE_ENDIAN).limit(len);
                float w = 0, h = 0;
                int fps = DEFAULT_FPS, frames = DEFAULT_FRAMES;
                while (p.hasRemaining()) {
                    long k = varint(p);
                    int f = (int) (k >>> 3), wt = (int) (k & 7);
                    if (f == 1 && wt == 5) w = p.getFloat();
                    else if (f == 2 && wt == 5) h = p.getFloat();
                    else if (f == 3 && wt == 0) fps = (int) varint(p);
                    else if (f == 4 && wt == 0) frames = (int) varint(p);
                    else skip(p, wt);
                }
                return new SVGAVideoEntity(name, w, h, fps > 0 ? fps : DEFAULT_FPS, frames > 0 ? frames : DEFAULT_FRAMES);
            }
            skip(buf, wire);
        }
        return null;
    }

    private static long varint(ByteBuffer b) {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte x = b.get();
            result |= (long) (x & 0x7f) << shift;
            if ((x & 0x80) == 0) return result;
        }
        throw new IllegalArgumentException("bad varint");
    }

    private static void skip(ByteBuffer b, int wire) {
        switch (wire) {
            case 0: varint(b); break;
            case 1: b.position(b.position() + 8); break;
            case 2: { int len = (int) varint(b); b.position(b.position() + len); break; }
            case 5: b.position(b.position() + 4); break;
            default: throw new IllegalArgumentException("wire type " + wire);
        }
    }
}
