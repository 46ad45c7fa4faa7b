// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** JSON to map conversion for signaling messages. */
public class AppRTCUtils {
    /** Nested objects become maps and arrays lists; JSON null is left out. */
    public static Map<String, Object> jsonToMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        if (json == null) return map;
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            Object v = convert(json.get(key));
            if (v != null) map.put(key, v);
        }
        return map;
    }

    /** As jsonToMap, into a map that user properties can share across threads. */
    public static ConcurrentHashMap<String, Object> jsonToMap1(JSONObject json) throws JSONException {
        return new ConcurrentHashMap<>(jsonToMap(json));
    }

    private static Object convert(Object v) throws JSONException {
        if (v == JSONObject.NULL) return null;
        if (v instanceof JSONObject) return jsonToMap((JSONObject) v);
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) list.add(convert(a.get(i)));
            return list;
        }
        return v;
    }
}
