package com.cyvozo.lib_common.util.sign;

import com.cyvozo.lib_common.util.HashUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request parameters: the pairs sorted by key, joined as "k=v&k=v", hashed with HashUtils.
 */
public class ParamSigner {

    public static String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(e.getKey()).append('=').append(e.getValue());
        }
        return HashUtils.hash(text.toString());
    }
}
