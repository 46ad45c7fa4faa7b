/*
 * Serves three bundled fonts from the app's assets to the courseware web page, and reloads or
 * falls back when the page fails to load. Both shouldInterceptRequest overloads pass the URL to
 * buildStreamFromAsset, which matches a font name, sets the shared mime type and opens the asset;
 * the response wraps that stream, and the request-based overload also adds a 200 status and a
 * cross-origin header. setZml sets the page URL, a retry budget of three and the isZml flag that
 * onLoadError reads to choose between retrying that URL and switching to a fallback player. Load
 * errors are reported through FullLinkHelper with a type code from 1 to 4.
 */
package com.cyvozo.children.parents.am.modules.video;

import android.annotation.TargetApi;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonUsage;
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.BridgeWebViewClient;

import com.orhanobut.logger.Logger;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ZmlWebViewClient extends BridgeWebViewClient {
    private AssetManager mAssetManager;

    /**
     * Holds the last font stream handed out; it is written only inside the synchronized blocks of
     * shouldInterceptRequest.
     */
    private InputStream mInputStream;

    /**
     * Written by buildStreamFromAsset and read by generateWebResponse, so the two must run back to
     * back under the same lock, as shouldInterceptRequest does.
     */
    private String mMimiType = "font/ttf";

    private static final String FONT_PATH = "fonts/";

    private static final String FONT_PINYIN_TTF = "pinyin.ttf";

    private static final String FONT_ARIAL_TTF = "arial.ttf";

    private static final String FONT_SOURCEHANSANSCN_OTF = "SourceHanSansCN-Regular.otf";

    /**
     * A single shared map that is filled once in the constructor and passed to every response
     * built by generateWebResponse21.
     */
    private Map<String, String> responseHeaders = new HashMap<>(1);

    /**
     * Reused to build each asset path; it has no locking of its own and is reached only through
     * the synchronized paths.
     */
    private StringBuilder fontBuilder = new StringBuilder();

    /**
     * Reloads of loadURLStr still allowed when isZml is false; setZml sets it to 3 and onLoadError
     * counts it down.
     */
    private int getCoursewareCount;

    private String loadURLStr;

    private boolean isZml;

    public static final int STATUS_CODE_SUCCESS = 200;

    public static final String REASON_PHASE = "OK";

    public static final String UTF_8 = "UTF-8";

    private String zmlUrlSuffix;

    private int lessonUsage;

    BridgeWebView webZml;

    /**
     * The asset manager comes from the web view's context; the header lets a page from another
     * origin read the font responses.
     */
    public ZmlWebViewClient(BridgeWebView zml, int lessonUsage) {
        super(zml);
        webZml = zml;
        this.lessonUsage = lessonUsage;
        mAssetManager = zml.getContext().getAssets();

        responseHeaders.clear();
        responseHeaders.put("access-control-allow-origin", "*");
    }

    /**
     * 根据请求地址从本地 assets 中取字体流，不是已知字体时返回 null
     */
    private InputStream buildStreamFromAsset(String url) {
        // Names are checked in this order, so a URL containing more than one is served the first
        // match; for example ".../arial.ttf?v=2" matches only the last test and opens
        // "fonts/arial.ttf" as font/ttf.
        if (url.contains(FONT_SOURCEHANSANSCN_OTF)) {
            mMimiType = "font/otf";
            return getFontStream(FONT_SOURCEHANSANSCN_OTF);
        } else if (url.contains(FONT_PINYIN_TTF)) {
            mMimiType = "font/ttf";
            return getFontStream(FONT_PINYIN_TTF);
        } else if (url.contains(FONT_ARIAL_TTF)) {
            mMimiType = "font/ttf";
            return getFontStream(FONT_ARIAL_TTF);
        } else {
            // Unknown URLs are logged and give null, so the caller lets the request go to the
            // network.
            Logger.e("jy==" + url);
        }
        return null;
    }

    /**
     * Carries only encoding, mime type and data, with no status or headers; the String-based
     * overload uses it.
     */
    private WebResourceResponse generateWebResponse(InputStream inputStream) {
        WebResourceResponse response = new WebResourceResponse();
        response.setEncoding(UTF_8);
        response.setMimeType(mMimiType);
        response.setData(inputStream);
        return response;
    }

    /**
     * Adds status 200 "OK" and the shared cross-origin header; the request-based overload uses it.
     */
    private WebResourceResponse generateWebResponse21(InputStream inputStream) {
        WebResourceResponse response = generateWebResponse(inputStream);
        response.setStatusCodeAndReasonPhrase(STATUS_CODE_SUCCESS, REASON_PHASE);
        response.setResponseHeaders(responseHeaders);
        return response;
    }

    @Nullable
    private InputStream getFontStream(String fontPath) {
        // Clearing first matters: without it paths would pile up, e.g.
        // "fonts/pinyin.ttffonts/arial.ttf".
        fontBuilder.delete(0, fontBuilder.length());
        fontBuilder.append(FONT_PATH).append(fontPath);
        // A missing asset or read failure is printed and gives null, so the request falls through
        // to the network like an unknown URL.
        try {
            return mAssetManager.open(fontBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Computed once from lessonUsage and cached; isEmpty treats null as not yet computed. For
     * example REVIEW_LESSON gives role=student and usage=replay, and any unlisted value gets the
     * default student class suffix.
     */
    public String getZmlUrlSuffix() {
        if (!TextUtils.isEmpty(zmlUrlSuffix)) {
            return zmlUrlSuffix;
        }
        switch (lessonUsage) {
            case LessonUsage.SUPERVISE:
                zmlUrlSuffix = "?device=APhone&role=watcher&usage=class";
                break;
            case LessonUsage.REVIEW_LESSON:
                zmlUrlSuffix = "?device=APhone&role=student&usage=replay";
                break;
            case LessonUsage.PREVIEW_LESSON:
                zmlUrlSuffix = "?device=APhone&role=student&usage=preview&hidePreviewNav=true&hideSidebar=true";
                break;
            default:
                zmlUrlSuffix = "?device=APhone&role=student&usage=class";
                break;
        }
        return zmlUrlSuffix;
    }

    @Override
    public void onLoadError() {
        // On the player's first error, a fallback player page is loaded and this client is
        // replaced. A second error from that client installs a plain BridgeWebViewClient and loads a
        // second fallback. After that, nothing falls back further.
        if (isZml) {
            webZml.loadUrl("https://origin.player.example" + getZmlUrlSuffix());
            // The replacement client reports errors as types 3 and 4, so failures of the fallback
            // page can be told apart from types 1 and 2.
            webZml.setWebViewClient(new BridgeWebViewClient(webZml) {
                @Override
                public void onLoadError() {
                    if (ZmlWebViewClient.this.isZml) {
                        // The plain client installed here has no font interception and no error
                        // reporting.
                        ZmlWebViewClient.this.webZml.setWebViewClient(new BridgeWebViewClient(ZmlWebViewClient.this.webZml));
                        ZmlWebViewClient.this.webZml.loadUrl("https://chat.player.example/webplayer" + ZmlWebViewClient.this.getZmlUrlSuffix());
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Only main-frame failures are reported; errors from subresources are dropped.
                    if (request.isForMainFrame())
                        FullLinkHelper.trackWithJson("courseware_zml_fail", "type=3&isZml=" + ZmlWebViewClient.this.isZml + "&code=" + error.getErrorCode() + "&message=" + error.getDescription() + "&url=" + request.getUrl());
                }

                /**
                 * 仅在 API 23 以下上报
                 */
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        FullLinkHelper.trackWithJson("courseware_zml_fail", "type=4&isZml=" + ZmlWebViewClient.this.isZml + "&code=" + errorCode + "&message=" + description + "&url=" + failingUrl);
                    }
                }
            });
        } else {
            // With isZml false the same URL is reloaded while budget remains: counts 3, 2 and 1
            // allow three reloads, and later errors are ignored until setZml is called again.
            if (getCoursewareCount > 0) {
                getCoursewareCount--;
                webZml.loadUrl(loadURLStr);
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.i("dev结束时间");
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Only the start log carries a millisecond timestamp; the finish log is a bare label.
        Logger.i("dev开始时间" + System.currentTimeMillis());
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Type 1 covers main-frame failures seen through the request-based callback.
        if (request.isForMainFrame())
            FullLinkHelper.trackWithJson("courseware_zml_fail", "type=1&isZml=" + isZml + "&code=" + error.getErrorCode() + "&message=" + error.getDescription() + "&url=" + request.getUrl());
    }

    /**
     * Must be called before errors can trigger a retry; until then loadURLStr is null and the
     * budget is 0, so onLoadError does nothing when isZml is false.
     */
    public void setZml(String loadURLStr, boolean isZml) {
        this.getCoursewareCount = 3;
        this.loadURLStr = loadURLStr;
        this.isZml = isZml;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The lock covers the shared mime type, stream and path builder; the super call runs
        // outside it.
        synchronized (this) {
            mInputStream = buildStreamFromAsset(url);
            if (mInputStream != null) {
                return generateWebResponse(mInputStream);
            }
        }
        // Null means the default handling, a normal network load.
        return super.shouldInterceptRequest(view, url);

    }

    /**
     * Responses from this overload also carry a status and the cross-origin header.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        synchronized (this) {
            mInputStream = buildStreamFromAsset(request.getUrl().toString());
            if (mInputStream != null) {
                return generateWebResponse21(mInputStream);
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // On API 23 and above this overload stays silent, leaving reporting to the request-based
        // overload (type 1).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            FullLinkHelper.trackWithJson("courseware_zml_fail", "type=2&isZml=" + isZml + "&code=" + errorCode + "&message=" + description + "&url=" + failingUrl);
        }
    }
}
