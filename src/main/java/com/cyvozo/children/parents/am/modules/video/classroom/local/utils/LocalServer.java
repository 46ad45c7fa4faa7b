/*
 * Serves the game directory over local HTTP with NanoHTTPD so coursewares can load by URL. start()
 * grants three extra attempts, then tryStartServer starts the server. Each time starting throws,
 * it raises the static port by a random 1 to 1000, writes it into NanoHTTPD's private port field
 * and retries. Success and final failure are reported through FullLinkHelper events. serve answers
 * GET requests with files under the game directory and returns 404 for anything else.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.local.utils;

import android.app.Application;
import android.content.Context;

import com.cyvozo.children.parents.am.utils.events.FullLinkHelper;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Random;

public class LocalServer extends NanoHTTPD {
    /**
     * Static and mutable: a port chosen after a failed start persists for later instances,
     * including those built with the one-argument constructor.
     */
    public static int PORT_8080 = 8080;
    private static final String REQUEST_GET = "GET";
    private Application context;
    private int getCoursewareCount;

    public LocalServer(Context context) {
        this(PORT_8080, context);
    }

    public LocalServer(int port, Context context) {
        super(port);
        this.context = (Application) context.getApplicationContext();
    }

    private void changePort() {
        try {
            // Reflection sets NanoHTTPD's private port field, which the constructor fills; if the
            // field is not found or cannot be set, the port stays unchanged.
            Field portField = NanoHTTPD.class.getDeclaredField("myPort");
            portField.setAccessible(true);
            portField.set(this, PORT_8080);
            portField.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
        }
    }

    private void tryStartServer() {
        try {
            if (!this.isAlive()) {
                super.start();
                HashMap<String, String> map = new HashMap<>();
                map.put("result", "success");
                FullLinkHelper.trackWithMapAndFlag("pb_local_server_succ", map, true);
            }
        } catch (IOException e) {
            if (getCoursewareCount > 0) {
                getCoursewareCount--;
                // Example: from 8080 a failed start may move to any port from 8081 to 9080. With a
                // budget of three, up to four starts are tried.
                PORT_8080 = PORT_8080 + 1 + new Random().nextInt(1000);
                changePort();
                tryStartServer();
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("result", "failed");
                map.put("message", e.getMessage());
                FullLinkHelper.trackWithMapAndFlag("pb_local_server_fail", map, true);
            }
            e.printStackTrace();
        }
    }

    @Override
    public Response serve(IHTTPSession session) {

        Method method = session.getMethod();
        String uri = session.getUri();
        String mimeType = "text/html";
        InputStream is = null;

        if (method.toString().equalsIgnoreCase(REQUEST_GET)) {
            if (uri.equals("/")) {
                // The root maps to index.html and keeps the text/html type.
                uri = "/index.html";
            } else {
                //根据后缀动态判断mimeType
                mimeType = NanoHTTPD.getMimeTypeForFile(uri);
            }

            String baseDir = GameFileUtils.getExternalGameDir(context);
            File file = new File(baseDir + uri);

            try {
                // A URI that resolves outside the game directory, or a file that cannot be opened,
                // leaves the stream null and yields 404.
                if (isInsideDir(new File(baseDir), file)) {
                    is = new FileInputStream(file);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        if (is == null) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "Not Found");
        }
        try {
            // The length comes from available() on the opened file stream, and NanoHTTPD reads
            // that stream as the response body.
            return newFixedLengthResponse(Response.Status.OK, mimeType, is, is.available());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }

    @Override
    public void start() {
        getCoursewareCount = GameFileUtils.MIN_CORSEWARE_COUNT;
        tryStartServer();
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Canonical paths resolve .. segments and links first, and the trailing separator stops a
        // sibling such as /data/game2 from matching /data/game.
        return filePath.startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator);
    }
}
