/*
 * Stand-in for the classroom signalling server: the socket.io server whose address the
 * load-balancing endpoints (fetch-server, fetch-mutil-server, fetch-ai-server, fetch/socket) hand
 * to the app. A netty-socketio server on loopback, started and stopped with Backend. A client
 * connects with the handshake query the app sends (lessonUID, name, mobile, role, channel ...) and
 * is in the room of its lesson. Each event a client emits is acknowledged and relayed to the other
 * clients of its room, or to the ones it addresses by mobile; the server answers from the room's
 * state: the audio channel (with the lesson's TK room id from the store), the control state and the
 * current whiteboard on connect, "user connect" / "user disconnect" to the others, "user kicked" to
 * an earlier session of the same account, the "join" ack with who is in the signal room and "user
 * join room" / "user leave room", and the stored whiteboard data of the page a "whiteboard page" asks for.
 */
package stub.backend;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.MultiTypeArgs;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Signalling {
    /** The events the app's clients emit and listen for that the server passes from one client to the others. */
    static final String[] RELAYED = {
            "client graph ability", "send device", "lesson start", "lesson end", "tencent push stream",
            "whiteboard data", "open ppt doc", "close ppt doc", "chat message", "zmg", "get zmg",
            "give good", "get stars", "get batch give good", "mute voice", "get mute voice", "forbidden draw",
            "teacher awnser ask", "get sharing screen", "operation notify", "ScreenShot", "up stair",
            "get user upstair", "move position", "virtual student", "auto close", "refresh channel",
            "tencent room create", "showvoicefile", "audioplay", "audiopause", "closevoicefile", "audioseek",
            "showvideofile", "closevideofile", "videoplay", "videopause", "videoseek", "receive voice file",
            "receive video file", "play end", "play pause", "play prepare", "play resource illegal",
            "play resource request", "play resume", "play timer", "play timer end", "play time record",
            "set answer", "play base resource", "play resource", "play start", "lesson will start", "lesson over",
    };

    /** One lesson's room: who is connected (with their handshake query) and what the lesson holds. */
    static class Room {
        final Map<SocketIOClient, Map<String, String>> members = new LinkedHashMap<>();
        /** The clients that sent "join" (the "signal <lessonUid>" room). */
        final Set<SocketIOClient> joined = new LinkedHashSet<>();
        String channel = "";
        final Map<String, Boolean> mutedStudents = new LinkedHashMap<>();
        /** Whiteboard: the loaded decks, the shown document, its page per document, the data per "doc.page". */
        final List<Object> ppts = new ArrayList<>();
        String doc = "draftboard";
        final Map<String, String> pages = new LinkedHashMap<>();
        final Map<String, List<Object>> boards = new HashMap<>();

        String pageKey(String doc, String page) {
            return "draftboard".equals(doc) ? doc + ".1" : doc + "." + page;
        }
    }

    private final SocketIOServer server;
    private final int port;
    private final Store store;
    private final Map<String, Room> rooms = new ConcurrentHashMap<>();

    private Signalling(int port, Store store) {
        this.port = port;
        this.store = store;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(config);
        server.addConnectListener(this::connected);
        server.addDisconnectListener(this::disconnected);
        for (String event : RELAYED) {
            on(event, (room, client, args, ack) -> relay(room, client, event, args));
        }
        on("join", this::join);
        on("emit on self", (room, client, args, ack) -> {
            Map<?, ?> m = map(args.first());
            client.sendEvent(str(m.get("name")), m.get("data"));
        });
        on("emit to mobile", (room, client, args, ack) -> {
            Map<?, ?> m = map(args.first());
            for (SocketIOClient c : byMobile(room, Collections.singleton(str(m.get("mobile"))))) {
                c.sendEvent(str(m.get("name")), m.get("data"));
            }
        });
        on("whiteboard page", (room, client, args, ack) -> {
            List<Object> out = new ArrayList<>();
            for (Object data : room.boards.getOrDefault(str(args.size() > 1 ? args.second() : null), List.of())) {
                out.add(Collections.singletonMap("data", data));
            }
            client.sendEvent("whiteboard page", out);
        });
    }

    interface Handler {
        void handle(Room room, SocketIOClient client, MultiTypeArgs args, AckRequest ack);
    }

    /** Registers a handler that runs under the room's lock; netty-socketio acknowledges the event after it. */
    private void on(String event, Handler h) {
        server.addMultiTypeEventListener(event, (client, args, ack) -> {
            Room room = rooms.get(lessonOf(client));
            if (room != null) {
                synchronized (room) {
                    if (room.members.containsKey(client)) {
                        h.handle(room, client, args, ack);
                    }
                }
            }
        }, Object.class, Object.class, Object.class, Object.class);
    }

    public static Signalling start(Store store) throws IOException {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Signalling sig = new Signalling(port, store);
        sig.server.start();
        return sig;
    }

    /** The address the app's socket connects to (the default namespace). */
    public String url() {
        return "http://127.0.0.1:" + port;
    }

    public void stop() {
        server.stop();
    }

    private static String lessonOf(SocketIOClient client) {
        return Objects.toString(client.getHandshakeData().getSingleUrlParam("lessonUID"), "");
    }

    /** The handshake query of a client, with "null" (an unset value of the app) as empty. */
    private static Map<String, String> query(SocketIOClient client) {
        Map<String, String> q = new HashMap<>();
        client.getHandshakeData().getUrlParams().forEach((k, v) ->
                q.put(k, v.isEmpty() || "null".equals(v.get(0)) ? "" : v.get(0)));
        return q;
    }

    private void connected(SocketIOClient client) {
        Map<String, String> q = query(client);
        Room room = rooms.computeIfAbsent(lessonOf(client), k -> new Room());
        synchronized (room) {
            String mobile = q.getOrDefault("mobile", "");
            for (Map.Entry<SocketIOClient, Map<String, String>> m : new ArrayList<>(room.members.entrySet())) {
                if (!mobile.isEmpty() && mobile.equals(m.getValue().get("mobile"))
                        && Objects.equals(q.get("role"), m.getValue().get("role"))) {
                    m.getKey().sendEvent("user kicked", mobile);
                    m.getKey().disconnect();
                }
            }
            room.members.put(client, q);
            if (room.channel.isEmpty()) {
                // the judged channel: the first of the ones the first client supports ("agora,velmeren")
                room.channel = q.getOrDefault("channel", "").split(",")[0];
            }
            Map<String, Object> user = new LinkedHashMap<>();
            for (String k : new String[]{"name", "mobile", "gender", "role", "clientVersion", "userId", "audioId"}) {
                user.put(k, q.getOrDefault(k, ""));
            }
            user.put("socketId", client.getSessionId().toString());
            for (SocketIOClient c : others(room.members.keySet(), client)) {
                c.sendEvent("user connect", user);
            }
            Map<String, Object> channel = new LinkedHashMap<>();
            channel.put("name", room.channel);
            JsonObject tk = store.first("tkRooms", r -> r.has("lessonUID") && r.get("lessonUID").getAsString().equals(lessonOf(client)));
            if (tk != null) {
                channel.put("roomId", tk.get("serial").getAsString());
            }
            client.sendEvent("audio channel", channel);
            client.sendEvent("get state", Collections.singletonMap("mutedStudents", new LinkedHashMap<>(room.mutedStudents)));
            if (!room.ppts.isEmpty()) {
                Map<String, Object> current = new LinkedHashMap<>();
                current.put("currentLoad", room.doc);
                current.put("sliderCurrentPage", new LinkedHashMap<>(room.pages));
                current.put("ppts", new ArrayList<>(room.ppts));
                client.sendEvent("whiteboard current data", current);
            }
        }
    }

    private void disconnected(SocketIOClient client) {
        Room room = rooms.get(lessonOf(client));
        if (room == null) {
            return;
        }
        synchronized (room) {
            if (!room.members.containsKey(client)) {
                return;
            }
            Map<String, Object> left = member(room, client);
            Map<String, String> q = room.members.remove(client);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("name", q.getOrDefault("name", ""));
            user.put("role", q.getOrDefault("role", ""));
            user.put("mobile", q.getOrDefault("mobile", ""));
            user.put("socketId", client.getSessionId().toString());
            for (SocketIOClient c : room.members.keySet()) {
                c.sendEvent("user disconnect", user);
            }
            if (room.joined.remove(client)) {
                for (SocketIOClient c : room.joined) {
                    c.sendEvent("user leave room", left);
                }
            }
        }
    }

    /** "join": enters the lesson's signal room; the ack lists who is in it, the others hear of the newcomer. */
    private void join(Room room, SocketIOClient client, MultiTypeArgs args, AckRequest ack) {
        boolean isNew = room.joined.add(client);
        List<Object> users = new ArrayList<>();
        Map<String, Object> clients = new LinkedHashMap<>();
        for (SocketIOClient c : room.joined) {
            users.add(member(room, c));
            Map<String, Object> media = new LinkedHashMap<>();
            media.put("audio", !room.mutedStudents.getOrDefault(room.members.get(c).get("mobile"), false));
            media.put("screen", false);
            media.put("video", true);
            clients.put(c.getSessionId().toString(), media);
        }
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("users", users);
        state.put("clients", clients);
        if (ack.isAckRequested()) {
            ack.sendAckData(null, state);
        }
        if (isNew) {
            for (SocketIOClient c : others(room.joined, client)) {
                c.sendEvent("user join room", member(room, client));
            }
        }
    }

    private static Map<String, Object> member(Room room, SocketIOClient c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.getSessionId().toString());
        m.put("mobile", room.members.get(c).getOrDefault("mobile", ""));
        m.put("role", room.members.get(c).getOrDefault("role", ""));
        return m;
    }

    /** Passes an event on: to the mobiles it addresses, else to everyone in the room but the sender. */
    private void relay(Room room, SocketIOClient client, String event, MultiTypeArgs args) {
        Object first = args.isEmpty() ? null : args.first();
        Collection<String> to = new ArrayList<>();
        if (first instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) first;
            if ("get zmg".equals(event) && m.get("mobile") != null) {
                to.add(str(m.get("mobile")));
            } else if ("chat message".equals(event) && !str(m.get("toMobile")).isEmpty()) {
                to.add(str(m.get("toMobile")));
            } else if ("zmg".equals(event) && map(m.get("data")).get("toMobiles") instanceof List) {
                for (Object mobile : (List<?>) map(m.get("data")).get("toMobiles")) {
                    to.add(str(mobile));
                }
            } else if ("mute voice".equals(event) && m.get("mobile") != null) {
                room.mutedStudents.put(str(m.get("mobile")), Boolean.TRUE.equals(m.get("ismuted")));
            }
        }
        if ("whiteboard data".equals(event) && first instanceof List) {
            whiteboard(room, (List<?>) first);
        }
        Object[] out = args.getArgs().toArray();
        for (SocketIOClient c : to.isEmpty() ? others(room.members.keySet(), client) : byMobile(room, to)) {
            c.sendEvent(event, out);
        }
    }

    /** Keeps a whiteboard action: deck loads and slide switches move the current page, the rest is stored on it. */
    private static void whiteboard(Room room, List<?> action) {
        String name = action.size() > 3 ? str(action.get(3)) : "";
        List<?> options = action.size() > 4 && action.get(4) instanceof List ? (List<?>) action.get(4) : List.of();
        if ("!load-ppt".equals(name)) {
            room.ppts.add(options);
        } else if ("!load-slides".equals(name) && !options.isEmpty()) {
            String first = str(options.get(0));
            room.doc = "draftboard".equals(first) || options.size() < 4 ? first : str(options.get(3));
        } else if ("!switch-slide".equals(name) && !options.isEmpty()) {
            room.pages.put(room.doc, str(options.get(0)));
        } else {
            room.boards.computeIfAbsent(room.pageKey(room.doc, room.pages.getOrDefault(room.doc, "")),
                    k -> new ArrayList<>()).add(action);
        }
    }

    private static List<SocketIOClient> others(Collection<SocketIOClient> clients, SocketIOClient self) {
        List<SocketIOClient> out = new ArrayList<>(clients);
        out.remove(self);
        return out;
    }

    private static List<SocketIOClient> byMobile(Room room, Collection<String> mobiles) {
        List<SocketIOClient> out = new ArrayList<>();
        room.members.forEach((c, q) -> {
            if (mobiles.contains(q.get("mobile"))) {
                out.add(c);
            }
        });
        return out;
    }

    private static Map<?, ?> map(Object o) {
        return o instanceof Map ? (Map<?, ?>) o : Collections.emptyMap();
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }
}
