package com.zenvevio.lib.zml;

import android.content.Context;

import com.zenvevio.lib.zml.impl.IWebView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The yy:// URL protocol and loading the bridge script from the assets.
 */
public class BridgeUtil {
    public static final String YY_RETURN_DATA = "yy://return/";
    public static final String YY_FETCH_QUEUE = YY_RETURN_DATA + "_fetchQueue/";
    public static final String JAVASCRIPT_STR = "javascript:";
    public static final String JS_BRIDGE = "WebViewJavascriptBridge.";

    /** "yy://return/_fetchQueue/[...]" gives the queue; "yy://return/name/data" gives data. */
    public static String getDataFromReturnUrl(String url) {
        if (url.startsWith(YY_FETCH_QUEUE)) {
            return url.substring(YY_FETCH_QUEUE.length());
        }
        String temp = url.startsWith(YY_RETURN_DATA) ? url.substring(YY_RETURN_DATA.length()) : url;
        int slash = temp.indexOf('/');
        return slash >= 0 ? temp.substring(slash + 1) : null;
    }

    /** "javascript:WebViewJavascriptBridge._fetchQueue();" gives "_fetchQueue". */
    public static String parseFunctionName(String jsUrl) {
        return jsUrl.replace(JAVASCRIPT_STR + JS_BRIDGE, "").replaceAll("\\(.*\\);?", "");
    }

    public static void webViewLoadLocalJs(IWebView view, String path) {
        view.loadUrl(JAVASCRIPT_STR + assetFile2Str(view.getContext(), path));
    }

    /** The asset's text without its comment lines, or null if it cannot be read. */
    public static String assetFile2Str(Context c, String urlStr) {
        try (InputStream in = c.getAssets().open(urlStr);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().startsWith("//")) {
                    sb.append(line).append('\n');
                }
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
