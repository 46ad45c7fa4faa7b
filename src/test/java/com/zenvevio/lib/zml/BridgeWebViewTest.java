package com.zenvevio.lib.zml;

import android.webkit.WebView;

import com.cyvozo.children.parents.am.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BridgeWebViewTest extends AppTest {

    /** The page calls a handler over yy://; the native handler's answer goes back to the page's callback. */
    @Test
    public void handlerAnswersPageMessage() throws Exception {
        BridgeWebView view = new BridgeWebView(RuntimeEnvironment.getApplication());
        view.registerHandler("echo", (data, function) -> function.onCallBack("got " + data));
        ShadowWebView page = shadowOf((WebView) view.getView());

        // the page queued {handlerName: echo} and signalled the queue
        assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(view, "yy://__QUEUE_MESSAGE__/"));
        assertTrue(page.getLastEvaluatedJavascript().contains("_fetchQueue19"));
        String queue = "[{\"handlerName\":\"echo\",\"data\":\"hello\",\"callbackId\":\"cb_1\"}]";
        page.getLastEvaluatedJavascriptCallback().onReceiveValue(
                "\"" + URLEncoder.encode("yy://return/_fetchQueue/" + queue, "UTF-8") + "\"");

        String reply = page.getLastLoadedUrl();
        assertTrue(reply, reply.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative("));
        assertTrue(reply, reply.contains("cb_1") && reply.contains("got hello"));
    }

    /** A link with a bare percent sign is not decodable: the raw URL is kept and the page loads it. */
    @Test
    public void linkWithBarePercentLoads() {
        BridgeWebView view = new BridgeWebView(RuntimeEnvironment.getApplication());
        assertFalse(view.getWebViewClient().shouldOverrideUrlLoading(view, "https://example.com/sale?off=50%"));
    }
}
