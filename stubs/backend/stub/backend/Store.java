/*
 * Part of the backend stand-in: the in-memory store, seeded from stubs/data/backend/*.json.
 * Top-level keys hold either a list of records (JSON objects) or a single value.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {
    private final JsonObject root = new JsonObject();

    synchronized void merge(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            root.add(e.getKey(), e.getValue().deepCopy());
        }
    }

    /** The records of a collection (a live list; an absent collection is created empty). */
    public synchronized JsonArray list(String name) {
        JsonElement e = root.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            root.add(name, e);
        }
        return e.getAsJsonArray();
    }

    public synchronized List<JsonObject> find(String name, Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            if (which.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    public synchronized JsonObject first(String name, Predicate<JsonObject> which) {
        List<JsonObject> all = find(name, which);
        return all.isEmpty() ? null : all.get(0);
    }

    public synchronized void add(String name, JsonObject record) {
        list(name).add(record);
    }

    public synchronized boolean remove(String name, Predicate<JsonObject> which) {
        JsonArray a = list(name);
        for (int i = 0; i < a.size(); i++) {
            if (which.test(a.get(i).getAsJsonObject())) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }

    /** A single value (object, number or string) stored under a key; null when absent. */
    public synchronized JsonElement get(String key) {
        return root.get(key);
    }

    public synchronized void put(String key, JsonElement value) {
        root.add(key, value);
    }
}
