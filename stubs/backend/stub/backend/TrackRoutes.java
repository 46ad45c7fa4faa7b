/*
 * Part of the backend stand-in: the two tracking SDKs' collectors. "track" posts batches of events to
 * tracker/record and tracker/recordBatch; "tracker2" posts batches to log/kid_parent_android and asks the
 * gateway for the client's IP (zmGateway/client/ip). Events are kept in the store ("trackEvents",
 * "trackerEvents"). Also the SDK config service (setting/sdk/config/{namespace}.json, e.g. the DNS
 * downgrade's backup hosts), answered without the envelope from "sdkConfigs". Seed data: backend/track.json.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

public class TrackRoutes {
    public static void register(Backend b) {
        Store s = b.store;
        b.route("tracker/record", call -> keep(s, "trackEvents", call, "tt"));
        b.route("tracker/recordBatch", call -> keep(s, "trackEvents", call, "tt"));
        b.route("log/kid_parent_android", call -> keep(s, "trackerEvents", call, "trackerType"));
        for (String namespace : s.get("sdkConfigs").getAsJsonObject().keySet()) {
            b.route("setting/sdk/config/" + namespace + ".json", call -> {
                if (call.param("deviceId") == null) {
                    throw new Backend.ApiError(400, "deviceId required");
                }
                return new Backend.Plain(s.get("sdkConfigs").getAsJsonObject().get(namespace));
            });
        }
        b.route("zmGateway/client/ip", call -> {
            JsonObject ip = new JsonObject();
            String forwarded = call.header("X-Forwarded-For");
            ip.addProperty("clientIp", forwarded != null ? forwarded.split(",")[0].trim() : "127.0.0.1");
            return ip;
        });
    }

    /** Stores the posted event or array of events; each must be an object carrying the given field. */
    private static Object keep(Store s, String collection, Backend.Call call, String required) {
        JsonElement posted;
        try {
            posted = JsonParser.parseString(new String(call.raw, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            throw new Backend.ApiError(400, "events must be JSON");
        }
        JsonArray events = posted.isJsonArray() ? posted.getAsJsonArray() : new JsonArray();
        if (posted.isJsonObject()) {
            events.add(posted);
        }
        if (events.size() == 0) {
            throw new Backend.ApiError(400, "no events");
        }
        for (JsonElement e : events) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has(required)) {
                throw new Backend.ApiError(400, "event without " + required);
            }
        }
        for (JsonElement e : events) {
            s.add(collection, e.getAsJsonObject());
        }
        JsonObject out = new JsonObject();
        out.addProperty("received", events.size());
        out.addProperty("total", s.list(collection).size());
        return out;
    }
}
