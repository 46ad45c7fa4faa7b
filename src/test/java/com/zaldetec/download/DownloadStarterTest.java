package com.zaldetec.download;

import android.app.Application;

import androidx.annotation.NonNull;

import com.cyvozo.children.parents.am.AppTest;
import com.liulishuo.okdownload.OkDownload;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

public class DownloadStarterTest extends AppTest {

    /** An engine built from a url and a folder downloads the file and reports its completion. */
    @Test
    public void downloadsFileAndReportsCompletion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try {
            OkDownload.setSingletonInstance(new OkDownload.Builder(app).build());
        } catch (IllegalArgumentException alreadySet) {
            // another test of this run set it up
        }
        // a file server on loopback (a CDN answers HEAD with the file's length)
        final byte[] file = "ID3 lesson audio".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/lesson/audio0.mp3", ex -> {
            boolean head = "HEAD".equals(ex.getRequestMethod());
            ex.getResponseHeaders().set("Content-Length", String.valueOf(file.length));
            ex.sendResponseHeaders(200, head ? -1 : file.length);
            try (OutputStream out = ex.getResponseBody()) {
                if (!head) {
                    out.write(file);
                }
            }
        });
        server.start();
        final File dir = new File(app.getCacheDir(), "dl/");
        ShadowStatFs.registerStats(app.getCacheDir(), 1000, 1000, 1000); // free space for the file
        final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/lesson/audio0.mp3";
        DownloadStarter<String> starter = new DownloadStarter<String>() {
            @NonNull
            @Override
            public DownloadParams.ParamsFactory[] initFractories() {
                return new DownloadParams.ParamsFactory[]{new DownloadParams.ParamsFactory<DownloadParamsImpl>() {
                    @Override
                    public int type() {
                        return 0;
                    }

                    @Override
                    public DownloadParamsImpl get(DownloadEngine engine) {
                        return new DownloadParamsImpl(engine.url, engine.pardic, "audio0.mp3", engine.id);
                    }
                }};
            }

            @Override
            protected DownloadEngine.EngineBuilder initEngineBuilder(String info) {
                return new DownloadEngine.EngineBuilder().id(info).url(url).dic(dir.getPath() + "/").fileType(0)
                        .engine(new OkDownloadEngine());
            }

            @Override
            public void startDownload(String url, String dic, String name, int stat, DownloadCallback callback) {
            }
        };
        final String[] done = {null};
        starter.download("task-1", new DownloadCallback<String>() {
            @Override
            public void ready(String task, DownloadParams params, String dis) {
            }

            @Override
            public void onProgress(String task, float progress, String current, String size, String speed) {
            }

            @Override
            public void onCompleted(String task, String dis) {
                done[0] = task;
            }

            @Override
            public void onError(String task, Throwable error, String dis) {
                done[0] = "error " + error;
            }

            @Override
            public void onPause(String task, String dis) {
            }
        });
        try {
            waitFor(() -> done[0] != null);
        } finally {
            server.stop(0);
        }
        assertTrue(done[0], "task-1".equals(done[0]));
        assertArrayEquals(file, Files.readAllBytes(new File(dir, "audio0.mp3").toPath()));
    }

    /** A download the user paused reports itself paused. */
    @Test
    public void pausedDownloadReportsPaused() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            OkDownload.setSingletonInstance(new OkDownload.Builder(app).build());
        } catch (IllegalArgumentException alreadySet) {
            // another test of this run set it up
        }
        OkDownloadEngine engine = new OkDownloadEngine();
        engine.init(new DownloadParamsImpl("http://127.0.0.1:9/lesson/audio1.mp3",
                new File(app.getCacheDir(), "dl/").getPath() + "/", "audio1.mp3", "task-2"), null);
        engine.start();
        engine.pause("task-2");
        assertTrue(engine.isPause());
    }
}
