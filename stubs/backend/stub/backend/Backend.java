/*
 * Stand-in for the app's backend (the gateway that KidsApiService and the other Retrofit interfaces call).
 * A small HTTP server on loopback with real logic over an in-memory store seeded from the JSON files in
 * stubs/data/backend/. Each part of the app registers the endpoints its jobs call in its own *Routes class,
 * listed in ROUTES below. Answers use the app's envelope {code, message, data}, or are bare JSON (Plain), a whole
 * text (Raw) or a file's bytes with its type and headers (Bytes).
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class Backend {
    /** The route classes of each part; each has a static register(Backend). */
    private static final String[] ROUTES = {
            "stub.backend.StartRoutes",
            "stub.backend.AccountRoutes",
            "stub.backend.HomeRoutes",
            "stub.backend.MyRoutes",
            "stub.backend.StudyRoutes",
            "stub.backend.TrackRoutes",
            "stub.backend.MediaRoutes",
            "stub.backend.ClassroomRoutes",
            "stub.backend.TkRoutes",
            "stub.backend.PlaybackRoutes",
            "stub.backend.AutodetectRoutes",
            "stub.backend.AiClassRoutes",
    };
    /** The seed files, merged into one store: each top-level key of each file is a collection or a value. */
    private static final String[] DATA = {
            "backend/start.json",
            "backend/account.json",
            "backend/home.json",
            "backend/my.json",
            "backend/study.json",
            "backend/track.json",
            "backend/classroom.json",
            "backend/tk.json",
            "backend/playback.json",
            "backend/autodetect.json",
            "backend/aiclass.json",
    };

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** Thrown by a handler to answer with an error code and message. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Returned by a handler whose endpoint answers without the envelope (e.g. the captcha's api1). */
    public static class Plain {
        public final Object value;

        public Plain(Object value) {
            this.value = value;
        }
    }

    /** Returned by a handler whose answer is already the whole response text (e.g. an encrypted envelope). */
    public static class Raw {
        public final String text;

        public Raw(String text) {
            this.text = text;
        }
    }

    /** Returned by a handler whose answer is a file: its bytes, content type and extra headers (e.g. Content-MD5). */
    public static class Bytes {
        public final byte[] body;
        public final String type;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Bytes(byte[] body, String type) {
            this.body = body;
            this.type = type;
        }

        public Bytes header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** One request: its path, query, JSON or form body and headers. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final JsonObject body;
        public final byte[] raw;
        public final Map<String, String> headers;

        Call(String method, String path, Map<String, String> query, JsonObject body, byte[] raw, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.raw = raw;
            this.headers = headers;
        }

        /** A parameter from the JSON or form body, else from the query; null when absent. */
        public String param(String name) {
            JsonElement e = body.get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return query.get(name);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store = new Store();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** Every call received, in order, for the start's log and the tests. */
    public final List<String> calls = new ArrayList<>();
    private HttpServer server;
    private Signalling signalling;
    /** The address of the classroom signalling stand-in, handed out by the socket URL endpoints. */
    public String signallingUrl;

    private static Backend shared;

    /** The one server of this JVM, started on first use (the tests and the start share it). */
    public static synchronized Backend shared() throws IOException {
        if (shared == null) {
            shared = start();
        }
        return shared;
    }

    public static Backend start() throws IOException {
        Backend b = new Backend();
        for (String data : DATA) {
            InputStream in = Backend.class.getClassLoader().getResourceAsStream(data);
            if (in == null) {
                throw new IOException("seed file missing: " + data);
            }
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                b.store.merge(JsonParser.parseReader(r).getAsJsonObject());
            }
        }
        for (String name : ROUTES) {
            try {
                Class.forName(name).getMethod("register", Backend.class).invoke(null, b);
            } catch (ReflectiveOperationException e) {
                throw new IOException("cannot register " + name, e);
            }
        }
        b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        b.server.setExecutor(Executors.newCachedThreadPool());
        b.server.createContext("/", b::serve);
        b.server.start();
        b.signalling = Signalling.start(b.store);
        b.signallingUrl = b.signalling.url();
        return b;
    }

    /** The gateway address the app is pointed at, ending in '/'. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        signalling.stop();
    }

    /**
     * Registers a handler for a path as the Retrofit interfaces name it, without the leading '/'; a path ending
     * in "/*" also answers every path under that folder that has no handler of its own (the handler reads call.path).
     */
    public void route(String path, Handler handler) {
        routes.put(path.startsWith("/") ? path.substring(1) : path, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] raw = readAll(ex.getRequestBody());
        Map<String, String> headers = new LinkedHashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
        JsonObject body = new JsonObject();
        String type = headers.getOrDefault("content-type", "");
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            body = JsonParser.parseString(text).getAsJsonObject();
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(text).forEach(body::addProperty);
        }
        synchronized (calls) {
            calls.add(path);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 200;
        Handler h = routes.get(path);
        for (int i = path.lastIndexOf('/'); h == null && i > 0; i = path.lastIndexOf('/', i - 1)) {
            h = routes.get(path.substring(0, i + 1) + "*");
        }
        if (h == null) {
            status = 404;
            answer.put("code", 404);
            answer.put("message", "no such endpoint: " + path);
        } else {
            try {
                Object data = h.handle(new Call(ex.getRequestMethod(), path, query, body, raw, headers));
                answer.put("code", 0);
                answer.put("message", "success");
                answer.put("data", data);
            } catch (ApiError e) {
                answer.put("code", e.code);
                answer.put("message", e.getMessage());
            } catch (Exception e) {
                status = 500;
                answer.put("code", 500);
                answer.put("message", String.valueOf(e));
            }
        }
        Object plain = answer.get("data");
        Bytes file = plain instanceof Bytes ? (Bytes) plain : null;
        byte[] out = file != null ? file.body : (plain instanceof Raw ? ((Raw) plain).text
                : GSON.toJson(plain instanceof Plain ? ((Plain) plain).value : answer)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", file != null ? file.type : "application/json; charset=utf-8");
        if (file != null) {
            file.headers.forEach(ex.getResponseHeaders()::set);
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }
}
