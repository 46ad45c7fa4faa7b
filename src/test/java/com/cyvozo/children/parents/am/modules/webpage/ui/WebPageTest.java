package com.cyvozo.children.parents.am.modules.webpage.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.modules.my.ui.MySteps;
import com.cyvozo.children.parents.am.modules.my.ui.ParentActivity;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.lib_common.util.AppInfoUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser: the page with the token, zmkp:// links, the H5 login bridge, the JS bridge's handlers; the courseware page. */
public class WebPageTest extends AppTest {
    private static final String PAGE = "https://h5.cyvozo.example/rainbow/task?version=1.0";

    private static ShadowWebView page(WebPageActivity web) {
        return shadowOf((android.webkit.WebView) web.webView.getView());
    }

    @Test
    public void pageCarriesTheTokenAndZmkpLinksOpenNativeScreens() {
        JsonObject user = MySteps.signIn("小黄");
        WebPageActivity web = Robolectric.buildActivity(WebPageActivity.class, new Intent()
                .putExtra("linkUrl", PAGE).putExtra("linkTitle", "任务中心")).setup().get();
        assertEquals(PAGE, page(web).getLastLoadedUrl());
        assertEquals(user.get("accessToken").getAsString(), page(web).getLastAdditionalHttpHeaders().get("token"));
        assertEquals("任务中心", web.getToolbar().getmLeftTextView().getText().toString());

        web.openPage("zmkp://parentInformation");
        assertEquals(ParentActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nativeLoginFromThePageSignsOutAndAsksToLogIn() throws Exception {
        MySteps.signIn("小蓝");
        WebPageActivity web = Robolectric.buildActivity(WebPageActivity.class, new Intent()
                .putExtra("linkUrl", PAGE)).setup().get();
        Object bridge = page(web).getJavascriptInterface("jsToAndroid");
        Method nativeLogin = bridge.getClass().getMethod("nativeLogin", String.class);
        nativeLogin.setAccessible(true);
        nativeLogin.invoke(bridge, "{\"eventId\":\"h5_login\"}");
        waitFor(() -> !UserInfoStore.hasAccessToken());
    }

    @Test
    public void pageBridgeCallGetsItsAnswer() throws Exception {
        MySteps.signIn("小绿");
        WebPageActivity web = Robolectric.buildActivity(WebPageActivity.class, new Intent().putExtra("linkUrl", PAGE)).setup().get();
        // the WebView asks its client with the request (the page signals its queue); only getUrl is read
        WebResourceRequest signal = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse("yy://__QUEUE_MESSAGE__/"));
        assertTrue(page(web).getWebViewClient().shouldOverrideUrlLoading((android.webkit.WebView) web.webView.getView(), signal));
        String queue = "[{\"handlerName\":\"checkJsApi\",\"callbackId\":\"cb_1\"}]";
        page(web).getLastEvaluatedJavascriptCallback().onReceiveValue(
                "\"" + URLEncoder.encode("yy://return/_fetchQueue/" + queue, "UTF-8") + "\"");
        shadowOf(Looper.getMainLooper()).idle();
        String reply = page(web).getLastLoadedUrl();
        assertTrue(reply, reply.contains("cb_1") && reply.contains("uploadResource") && reply.contains("pageBack"));
    }

    @Test
    public void linkToAnotherSiteOpensOutsideTheApp() {
        MySteps.signIn("小紫");
        WebPageActivity web = Robolectric.buildActivity(WebPageActivity.class, new Intent().putExtra("linkUrl", PAGE)).setup().get();
        WebResourceRequest link = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse("https://other.example/news"));
        assertTrue(page(web).getWebViewClient().shouldOverrideUrlLoading((android.webkit.WebView) web.webView.getView(), link));
        assertEquals(PAGE, page(web).getLastLoadedUrl());
        assertEquals("https://other.example/news", shadowOf(web).getNextStartedActivity().getDataString());
    }

    @Test
    public void coursewarePageLoadsTheLinkWithCookies() {
        WebCoursewareActivity courseware = Robolectric.buildActivity(WebCoursewareActivity.class, new Intent()
                .putExtra("linkUrl", "https://static.parents-app.example/courseware/1")).setup().get();
        com.zenvevio.lib.zml.BridgeWebView view = courseware.findViewById(com.cyvozo.children.parents.am.R.id.webView);
        assertTrue(shadowOf((android.webkit.WebView) view.getView()).getLastLoadedUrl().endsWith("/courseware/1"));
    }

    @Test
    public void coursewarePageCookiesCarryTheTokenAndAppVersion() {
        JsonObject user = MySteps.signIn("小橙");
        String link = "https://static.parents-app.example/courseware/2";
        WebCoursewareActivity courseware = Robolectric.buildActivity(WebCoursewareActivity.class, new Intent()
                .putExtra("linkUrl", link)).setup().get();
        String cookies = android.webkit.CookieManager.getInstance().getCookie(link);
        assertTrue(cookies, cookies.contains("token=" + user.get("accessToken").getAsString()));
        assertTrue(cookies, cookies.contains("appVersion=" + AppInfoUtils.getVersionName(courseware)));
    }
}
