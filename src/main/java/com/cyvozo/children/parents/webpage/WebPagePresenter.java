/*
 * Drives an in-app web page hosted in a BridgeWebView. It configures the view, decides which links
 * stay in the page, and hands file-chooser results back to the page. It also exposes two
 * JavaScript bridges that page scripts call to trigger sharing, login, dialing, native pages and
 * evaluation steps. initWebView must run first, because it stores the webView and toolBar fields
 * that the clients and bridges read later. Many bridge calls post work onto the web view and check
 * ifViewAttached before touching the view. Network calls for user info and sign info run through
 * mInteractor as disposables, and their results reach the view through callbacks such as
 * onSignSuccess.
 */
package com.cyvozo.children.parents.webpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cyvozo.children.parents.am.api.bean.LessonBean;
import com.cyvozo.children.parents.am.api.bean.TmallSignBen;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.event.AccompanyRefreshEvent;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.children.parents.am.util.Base64ImageUtils;
import com.cyvozo.children.parents.am.util.ImageSaveObserver;
import com.cyvozo.children.parents.am.util.ImageSaver;
import com.cyvozo.children.parents.am.util.SessionManager;
import com.cyvozo.children.parents.am.util.ShareHelper;
import com.cyvozo.children.parents.am.util.TextHelper;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.modules.aiclass.ui.BaseJoinFragment;
import com.cyvozo.children.parents.am.modules.my.ui.FeedbackActivity;
import com.cyvozo.children.parents.am.modules.video.signal.util.GsonUtil;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.webpage.contract.WebPageContract;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.dialog.CommonDialog;
import com.cyvozo.lib_common.network.HeaderStore;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.util.UriUtils;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.BridgeWebViewClient;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the presenter and also implements WebPageContract.View2, the calls the view makes into
 * it. Its clients and bridges close over its fields, so initWebView has to run before any page
 * loads.
 */
@ActivityScope
public class WebPagePresenter extends BasePresenter<WebPageContract.Presenter, WebPageContract.Model> implements WebPageContract.View2 {
    /**
     * Injected header store. showMessage adds the accessToken header to it before fetching user
     * info, and removes it again if that fetch fails.
     */
    @Inject
    HeaderStore headerStore;
    private CommonToolBar toolBar;
    /**
     * Page URL set by setUrl. While it is blank, titles reported by the page are copied into the
     * tool bar; otherwise they are ignored.
     */
    private String url;
    private String tmallUrl;
    private TmallSignBen tmallSignBen;
    /**
     * Chooses where page titles go: 3 puts them in the left text, 17 in the middle text, and any
     * other value shows no page title.
     */
    private int titleMode = 3;
    /**
     * Pending single-Uri callback from the openFileChooser overloads; startActivityForResult
     * answers and clears it.
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * Pending Uri-array callback from onShowFileChooser; startActivityForResult answers and clears
     * it.
     */
    public ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request code handed with the chooser intent to view.handleActivityResult.
     */
    public final static int fileChooserRequestCode = 1;
    /**
     * Holds only the most recent saver. Each download request replaces it, and destroy disposes
     * whichever one is current.
     */
    private ImageSaver imageSaver;
    /**
     * Set in initWebView and read by the web client and both bridges; most bridge methods check it
     * for null before use.
     */
    BridgeWebView webView;

    @Inject
    public WebPagePresenter(WebPageContract.Model model) {
        super(model);
    }

    public String getUrl() {
        // Returns "" instead of null, so callers can use the value without a null check.
        return this.url == null ? "" : this.url;
    }

    public int getTitleMode() {
        return titleMode;
    }


    @Override
    public void destroy() {
        // Disposes the current image save before the base class tears down, so that work does not
        // outlive the presenter.
        if (imageSaver != null) imageSaver.dispose();
        super.destroy();
    }

    @Override
    public BridgeWebViewClient getWebViewClient() {
        // The anonymous client is built around the webView field, so this must be called after
        // initWebView has stored it.
        return new BridgeWebViewClient(webView) {

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
                super.onPageFinished(webView, s);
                // initWebView blocks network images while the page loads. They are unblocked here
                // once the page has finished, and automatic image loading is turned on if it was
                // off.
                webView.getSettings().setBlockNetworkImage(false);
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // The error code is logged only on API 23 and above; below that nothing is logged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Logger.e(webResourceError.getErrorCode() + "");
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView view, WebResourceRequest request) {
                // The orientation update is posted to the view's thread, and webView is checked
                // again when the task runs. The request itself is always passed on unchanged to
                // the base client.
                if (webView != null) {
                    view.post(() -> {
                        if (webView != null) {
                            // Uses the URL the view currently shows, not the intercepted request's
                            // URL, so each intercepted sub-resource load re-applies the
                            // orientation for the page itself.
                            String url = webView.getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                ((WebPageActivity) webView.getContext()).updateOrientation(url);
                            }
                        }
                    });
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                // A null URL is left to the web engine's default handling.
                if (url == null) return false;

                try {
                    // Non-web schemes such as tel: or a custom app scheme are handed to the system
                    // as ACTION_VIEW and never loaded in the page.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        toolBar.getContext().startActivity(intent);
                        return true;
                    }
                    String currentUrl = view.getUrl();
                    // Only hosts are compared. A link whose host differs from the current page's
                    // host, even a sibling subdomain, opens externally, while a different path on
                    // the same host stays here. When the current URL is null this check is
                    // skipped.
                    if (currentUrl != null && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(currentUrl).getHost())) {
                        toolBar.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return true;//没有安装该app时，返回true，表示拦截自定义链接，但不跳转
                }
                // Same-host links, and any link when the view has no current URL, are loaded
                // explicitly in this view and reported as handled.
                view.loadUrl(url);
                return true;
            }
        };

    }

    @Override
    public void updateUrl(String url) {
        // Attaches the current access token as a token cookie for the given URL; an empty URL is
        // skipped.
        if (!StringUtils2.isEmpty(url)) {
            CookieManager.getInstance().setCookie(url, "token=" + UserInfoStore.loadUserInfo().getAccessToken());
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTmallUrl(String tmallUrl) {
        this.tmallUrl = tmallUrl;
    }

    public void showToast(String message) {

        // Uses the application context so the toast can be shown without an activity; it is
        // centred and uses the long duration.
        Toast toast = Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    public void setTitleMode(int titleMode) {
        this.titleMode = titleMode;
    }


    @Override
    public void showMessage(String accessToken) {
        // Empty tokens are ignored. Otherwise the token goes into headerStore first, so the
        // user-info request and later requests carry it.
        if (!TextUtils.isEmpty(accessToken)) {
            headerStore.addHeader("accessToken", accessToken);
            addDisposable(mInteractor.getUserInfo(accessToken).doOnSubscribe((io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>) disposable -> {
                ifViewAttached(view -> {
                    view.showActionLoading();
                });
            }).subscribeWith(new ResponseSubscriber<UserInfo>() {

                @Override
                protected void onSuccess(UserInfo userInfo) throws Exception {
                    ifViewAttached(view -> {
                        view.hideActionLoading();
                        if (userInfo != null) {
                            // A null body still hides the loading indicator but skips the login.
                            SessionManager.login(userInfo, headerStore);
                        }
                    });
                }

                @Override
                protected void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                    // On failure the header is removed, so later requests do not carry a token
                    // that could not be resolved to a user.
                    headerStore.removeHeader("accessToken");
                    ifViewAttached(view -> {
                        view.hideActionLoading();
                    });
                }
            }));
        }
    }

    private void openAiClass(LessonBean lessonBean) {
        // Assumes the web view lives in a WebPageActivity; the join fragment is added through that
        // activity's fragment manager.
        WebPageActivity activity = (WebPageActivity) webView.getContext();
        BaseJoinFragment.showJoinFragment(activity.getSupportFragmentManager(), lessonBean);
    }

    public TmallSignBen getTmallSignBen() {
        return tmallSignBen;
    }

    public void setTmallSignBen(TmallSignBen tmallSignBen) {
        this.tmallSignBen = tmallSignBen;
    }

    @Override
    public void initWebView(BridgeWebView webView, ProgressBar progressBar, CommonToolBar toolBar) {
        this.toolBar = toolBar;
        this.webView = webView;
        webView.setWebChromeClient(getWebChromeClient(progressBar));
        webView.setWebViewClient(getWebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(0);
        }
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(false);
        // Network images stay blocked until onPageFinished lifts the block, so the page text can
        // render before its images download.
        webSettings.setBlockNetworkImage(true);
        // 安卓5.0后的系统中，WebView默认禁止混合模式,h5中的图片可能无法显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(0); // 安卓5.0后的系统中，WebView默认禁止混合模式,h5中的图片可能无法显示
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        String defaultUA = webSettings.getUserAgentString();
        // Keeps the engine's default agent string and appends a marker, so pages can tell they are
        // running inside this app.
        String customUA = defaultUA + " " + "rebecca";
        webSettings.setUserAgentString(customUA);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        webSettings.setJavaScriptEnabled(true);
        // Page scripts reach the two bridges under the names jsToAndroid and AliLinkedmall.
        // JavaScript is enabled just above; without it, page scripts could not call them.
        webView.addJavascriptInterface(new JsToAndroidBridge(), "jsToAndroid");
        webView.addJavascriptInterface(new AliLinkedmallBridge(), "AliLinkedmall");
    }

    @Override
    public WebChromeClient getWebChromeClient(ProgressBar progressBar) {
        return new com.tencent.smtt.sdk.WebChromeClient() {
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int newProgress) {
                // At 100 percent the view is asked for user info. Every lower value asks for sign
                // info and moves the progress bar, so a single load can call requestSignInfo many
                // times.
                if (newProgress == 100) {
                    ifViewAttached(view -> view.requestUserInfo());
                } else {
                    ifViewAttached(view -> view.requestSignInfo());
                    if (progressBar != null) {
                        progressBar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(webView, newProgress);
            }

            //获取页面上的标题
            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String s) {
                // url here is the presenter's field, so only pages opened without it show their
                // own title. For example, with url null, a title of "Home" and titleMode 3, the
                // left text becomes "Home".
                if (StringUtils2.isBlank(url) && !TextUtils.isEmpty(s)) {
                    if (getTitleMode() == 3) {
                        toolBar.setLeftText(s);
                    } else if (getTitleMode() == 17) {
                        toolBar.setMiddleText(s);
                    }
                }
                super.onReceivedTitle(webView, s);
            }

            @Override
            public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView,
                                             ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Keeps the page's callback until startActivityForResult answers it; returning
                // true tells the engine the chooser is handled here.
                uploadMessageAboveL = filePathCallback;
                Intent intent = new Intent(android.content.Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Every chooser variant ignores the accept type the page asks for and offers any
                // openable file.
                intent.setType("*/*");
                ifViewAttached(view -> view.handleActivityResult(intent, fileChooserRequestCode));
                return true;
            }

            // Single-Uri chooser entry points; each stores its callback in uploadMessage and
            // launches the same chooser intent.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
                Intent intent = new Intent(android.content.Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                ifViewAttached(view -> view.handleActivityResult(intent, fileChooserRequestCode));
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                Intent intent = new Intent(android.content.Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                ifViewAttached(view -> view.handleActivityResult(intent, fileChooserRequestCode));
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                ifViewAttached(view -> view.handleActivityResult(intent, fileChooserRequestCode));
            }
        };
    }

    @Override
    public void startActivityForResult(Context context, Intent data, int resultCode) {
        if (uploadMessage != null) {
            // A missing intent or any result other than RESULT_OK yields null, which still answers
            // the callback so the page is not left waiting.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (result != null) {
                String path = UriUtils.getPath(context, result);
                // The content Uri is resolved to a file path and rewrapped as a file Uri before it
                // is passed to the page.
                Uri uri = Uri.fromFile(new File(path));
                uploadMessage.onReceiveValue(uri);
            } else {
                uploadMessage.onReceiveValue(null);
            }
        }
        if (uploadMessageAboveL != null) {
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (result != null) {
                String path = UriUtils.getPath(context, result);
                Uri uri = Uri.fromFile(new File(path));
                uploadMessageAboveL.onReceiveValue(new Uri[]{uri});
            } else {
                uploadMessageAboveL.onReceiveValue(null);
            }
        }
        // Both callbacks are cleared so the next chooser starts with no stale callback.
        uploadMessage = null;
        uploadMessageAboveL = null;
    }

    @Override
    public void loadUrl(String url) {
        // Fetches sign info first. The URL is not loaded here; it is handed with the result to
        // view.onSignSuccess.
        addDisposable(mInteractor.getTmallSignInfo().doOnSubscribe((io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>) disposable -> {
            ifViewAttached(view -> {
                view.showActionLoading();
            });
        }).subscribeWith(new ResponseSubscriber<TmallSignBen>() {

            @Override
            protected void onSuccess(TmallSignBen tmallSignBen) throws Exception {
                ifViewAttached(view -> {
                    view.hideActionLoading();
                    // The received bean goes to the view only; the tmallSignBen field changes only
                    // through setTmallSignBen.
                    view.onSignSuccess(url, tmallSignBen);
                });
            }

            @Override
            protected void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                ifViewAttached(view -> {
                    view.hideActionLoading();
                    // The failure's message is shown as a toast.
                    showToast(t.getMessage());
                });
            }
        }));
    }

    /**
     * One listener shared by every share the bridges start; it reports success, error and cancel
     * as toasts.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            String text = "";

            // WEIXIN_FAVORITE gets its own "saved to favourites" message. Any other platform first
            // sets the view's loading state and then reports a successful share.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                text = "收藏成功啦";
            } else {
                ifViewAttached(view -> view.setLoading(true));
                text = "分享成功啦";
            }
            String finalText = text;
            ifViewAttached(view -> showToast(finalText));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ifViewAttached(view -> showToast("分享出错啦"));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ifViewAttached(view -> showToast("分享取消了"));
        }
    };


    /**
     * Page scripts call these methods through the name jsToAndroid. Many of them post UI work onto
     * the web view and then check that the view is still attached.
     */
    class JsToAndroidBridge {
        @JavascriptInterface
        public void evaluatedFinish() {
        }

        @JavascriptInterface
        public void refreshUserInfo(String accessToken) {
            // Only runs when a token is given. The login work in showMessage is posted to the web
            // view's thread.
            if (webView != null && !TextUtils.isEmpty(accessToken)) {
                webView.post(() -> ifViewAttached(view -> showMessage(accessToken)));
            }
        }

        @JavascriptInterface
        public void openShare(String shareInfo) {
            // Expects JSON with type, title, content, url, image (a Base64 image), eventId and
            // imageUrl. Missing keys read as empty strings, and malformed JSON is only logged.
            if (!TextUtils.isEmpty(shareInfo)) {
                try {
                    JSONObject jsonObject = new JSONObject(shareInfo);
                    String shareType = jsonObject.optString("type");
                    String title = jsonObject.optString("title");
                    String content = jsonObject.optString("content");
                    String url = jsonObject.optString("url");
                    String shareImage = jsonObject.optString("image");
                    String eventId = jsonObject.optString("eventId");
                    String imageUrl = jsonObject.optString("imageUrl");
                    // The event is tracked whenever eventId is present, even if nothing is shared
                    // afterwards, for example when type is empty.
                    if (!TextUtils.isEmpty(eventId)) {
                        AnalyticsUtils.trackEvent(webView.getContext(), eventId);
                    }
                    Bitmap bitmap = !TextUtils.isEmpty(shareImage) ? Base64ImageUtils.decodeBase64Image(shareImage) : null;

                    if (!TextUtils.isEmpty(shareType)) {
                        // A download request with no decodable image does nothing; otherwise the
                        // image is saved through a new ImageSaver that replaces the field.
                        if ("download".equals(shareType)) {
                            if (bitmap != null) {
                                ifViewAttached(view -> {
                                    // Casts the attached view, so this path requires the view to
                                    // be a FragmentActivity.
                                    FragmentActivity activity = (FragmentActivity) view;
                                    imageSaver = new ImageSaver(activity, bitmap);
                                    imageSaver.subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                            .subscribe(new ImageSaveObserver());
                                });
                            }
                        } else {
                            // Only "wechat" picks WEIXIN; any other non-empty type, such as
                            // "moments", falls through to WEIXIN_CIRCLE.
                            SHARE_MEDIA platform = "wechat".equals(shareType) ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE;
                            ifViewAttached(view -> {
                                // Without imageUrl, a web link is shared with the decoded bitmap,
                                // possibly null, as its image. With imageUrl, that remote image is
                                // shared and the link fields are ignored.
                                if (TextUtils.isEmpty(imageUrl)) {
                                    Activity activity = (Activity) view;
                                    ShareHelper.shareWeb(activity, bitmap, platform, url, title, content, shareListener);
                                } else {
                                    Activity activity = (Activity) view;
                                    ShareHelper.shareImageUrl(activity, platform, imageUrl, shareListener);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void openNativeShare(String shareInfo) {
            if (webView != null && !TextUtils.isEmpty(shareInfo)) {
                try {
                    JSONObject jsonObject = new JSONObject(shareInfo);
                    String title = jsonObject.optString("title");
                    String content = jsonObject.optString("content");
                    String url = jsonObject.optString("url");
                    String eventId = jsonObject.optString("eventId");
                    // Title, content and url must all be non-empty, or the call is dropped
                    // silently; eventId is tracked only when this check passes.
                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content) && !TextUtils.isEmpty(url)) {
                        webView.post(() -> ifViewAttached(view -> {
                            if (!TextUtils.isEmpty(eventId)) {
                                AnalyticsUtils.trackEvent(webView.getContext(), eventId);
                            }
                            // Hands the share fields to the view with the flag true;
                            // closeNativeShare clears them with false and nulls.
                            view.saveSignInfo(true, title, content, url);
                        }));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        @JavascriptInterface
        public void closeNativeShare(String json) {
            if (webView != null) {
                // The JSON argument is ignored; the view receives false and null fields.
                webView.post(() -> ifViewAttached(view -> view.saveSignInfo(false, null, null, null)));
            }
        }

        @JavascriptInterface
        public void clientShare(String type, String content) {
            // content is a Base64 image; if it cannot be decoded, the call does nothing at all.
            final Bitmap bitmap = Base64ImageUtils.decodeBase64Image(content);
            if (bitmap != null) {
                if (!TextUtils.isEmpty(type) && type.contentEquals("download")) {
                    ifViewAttached(view -> {
                        FragmentActivity activity = (FragmentActivity) view;
                        imageSaver = new ImageSaver(activity, bitmap);
                        imageSaver.subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new ImageSaveObserver());
                    });
                } else {
                    // A null or empty type falls to WEIXIN_CIRCLE, the same as any type other than
                    // "wechat".
                    SHARE_MEDIA platform = !TextUtils.isEmpty(type) && type.contentEquals("wechat") ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE;
                    ifViewAttached(view -> {
                        Activity activity = (Activity) view;
                        ShareHelper.shareBitmap(activity, platform, bitmap, shareListener);
                    });
                }
            }
        }

        @JavascriptInterface
        public void showOrHideBackBtn(boolean isHide) {
            if (webView != null && toolBar != null) {
                // true shows the left text view and false makes it INVISIBLE, which keeps its
                // space in the tool bar layout.
                webView.post(() -> toolBar.getmLeftTextView().setVisibility(isHide ? View.VISIBLE : View.INVISIBLE));
            }
        }

        @JavascriptInterface
        public void nativeLogin(String json) {
            // Defaults used when json is empty, malformed or lacks the keys. For example,
            // {"label":"vip"} gives the dialog eventId h5_login and label vip.
            String eventId = "h5_login";
            String label = "";
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject object = new JSONObject(json);
                    eventId = object.optString("eventId", "h5_login");
                    label = object.optString("label", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (webView != null) {
                String finalEventId = eventId;
                String finalLabel = label;
                webView.post(() -> {
                    // webView is checked again when the posted task runs, not only when it is
                    // queued.
                    if (webView != null)
                        ifViewAttached(view -> view.showSignDialog(finalEventId, finalLabel));
                });
            }
        }

        @JavascriptInterface
        public void updateTitle(String title) {
            // Posted to the tool bar so the text change runs on its thread.
            toolBar.post(() -> toolBar.setLeftText(title));
        }

        @JavascriptInterface
        public void freeAudition() {
            // Calls the view directly rather than posting to the web view.
            ifViewAttached(view -> view.refresh());
        }

        @JavascriptInterface
        public void h5GoAppTeachingAidsFinish(boolean finish) {
            // Only a true flag posts the refresh event; the native bridge's finishTeachingAids
            // runs in either case.
            if (finish) {
                EventBusUtils.post(new AccompanyRefreshEvent());
            }
            if (webView != null) {
                ((WebPageActivity) webView.getContext()).getNativeBridge().finishTeachingAids();
            }
        }

        @JavascriptInterface
        public void h5GoAppAddressPage(int type) {
            // Passes the page's type value through unchanged to the native bridge.
            if (webView != null) {
                ((WebPageActivity) webView.getContext()).getNativeBridge().goAddressPage(type);
            }
        }

        @JavascriptInterface
        public void h5GetAppAddress() {
            // Requests the address with a null argument.
            if (webView != null) {
                ((WebPageActivity) webView.getContext()).getNativeBridge().getAddress(null);
            }
        }

        @JavascriptInterface
        public void h5ToAiClass(String json) {
            if (webView != null && !TextUtils.isEmpty(json)) {
                // The lesson JSON is parsed on the calling thread; only opening the join fragment
                // is posted.
                LessonBean h5Cabin = GsonUtil.toBean(json, LessonBean.class);
                webView.post(() -> openAiClass(h5Cabin));
            }
        }

        @JavascriptInterface
        public void h5GoAppDial(String phone) {
            if (webView != null && webView.getContext() != null && !TextUtils.isEmpty(phone)) {
                webView.post(() -> {
                    try {
                        if (webView != null) {
                            // Asks for confirmation before dialing, with the number as the dialog
                            // title and Call / Cancel buttons.
                            CommonDialog cDialog = new CommonDialog(webView.getContext());
                            cDialog.setHideCancelButton(false);
                            cDialog.setPositiveBtnText("呼叫");
                            cDialog.setCancelBtnText("取消");
                            cDialog.setTitle(phone);
                            cDialog.setBtnPositiveListener(view -> {
                                cDialog.dismiss();
                                try {
                                    // ACTION_DIAL opens the dialer with the number filled in
                                    // rather than placing the call; a failure to start it is
                                    // swallowed.
                                    webView.getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                                } catch (Exception e) {
                                }
                            });
                            cDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

        }

        @JavascriptInterface
        public void h5GoAppContactTeacher() {
            if (webView != null && webView.getContext() != null) {
                // Opens the feedback screen through the activity's go2Next helper.
                webView.post(() -> ((WebPageActivity) webView.getContext()).go2Next(FeedbackActivity.class)
                );
            }
        }

        @JavascriptInterface
        public void selectClassPreschoolEvaluation(String classInfo) {
            if (webView != null && !TextUtils.isEmpty(classInfo)) {
                webView.post(() -> ifViewAttached(view -> {
                    // The evaluation calls check the activity's JS bridge for null, so they are
                    // ignored while it is absent.
                    if (webView != null && webView.getContext() != null && ((WebPageActivity) webView.getContext()).getJsBridge() != null) {
                        ((WebPageActivity) webView.getContext()).getJsBridge().selectClass(classInfo);
                    }
                }));

            }
        }

        @JavascriptInterface
        public void showGuideAnimationPreschoolEvaluation() {
            if (webView != null) {
                webView.post(() -> {
                    // The dialog receives this bridge instance as well as the web view's context.
                    GuideCloseDialog guideCloseDialog = new GuideCloseDialog(this, webView.getContext());
                    guideCloseDialog.show();
                });
            }
        }

        @JavascriptInterface
        public void showAnswerSheetPreschoolEvaluation() {
            if (webView != null) {
                ifViewAttached(view -> {
                    if (webView != null && webView.getContext() != null && ((WebPageActivity) webView.getContext()).getJsBridge() != null) {
                        // Here the attachment check runs on the calling thread, and only the
                        // toggle is posted.
                        webView.post(() -> {
                            ((WebPageActivity) webView.getContext()).getJsBridge().toggleAnswerSheet(true);
                        });
                    }
                });
            }
        }

        @JavascriptInterface
        public void confirmSubmitPreschoolEvaluation(String params) {
            if (!TextUtils.isEmpty(params)) {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    // subjectsList and doneNumber are required: getJSONArray and getInt throw when
                    // either is missing, and the exception is only logged. For example,
                    // {"subjectsList":[true,false],"doneNumber":2} sends 2 and [true, false] to
                    // the bridge.
                    JSONArray jsonArray = jsonObject.getJSONArray("subjectsList");
                    int doneNumber = jsonObject.getInt("doneNumber");
                    List<Boolean> answers = GsonUtil.toList(jsonArray.toString(), Boolean.class);
                    if (webView != null)
                        webView.post(() -> ifViewAttached(view -> {
                            if (webView != null && webView.getContext() != null && ((WebPageActivity) webView.getContext()).getJsBridge() != null) {
                                ((WebPageActivity) webView.getContext()).getJsBridge().submitAnswers(doneNumber, answers);
                            }
                        }));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void beginTestPreschoolEvaluation() {
            if (webView != null) {
                // Unlike the posted calls above, beginTest runs on the calling thread.
                ifViewAttached(view -> {
                    if (webView != null && webView.getContext() != null && ((WebPageActivity) webView.getContext()).getJsBridge() != null) {
                        ((WebPageActivity) webView.getContext()).getJsBridge().beginTest();
                    }
                });
            }
        }

        @JavascriptInterface
        public void testFinish(boolean finished) {
            if (webView != null) {
                ifViewAttached(view -> {
                    // The finished flag is forwarded unchanged, also without posting.
                    if (webView != null && webView.getContext() != null && ((WebPageActivity) webView.getContext()).getJsBridge() != null) {
                        ((WebPageActivity) webView.getContext()).getJsBridge().testFinish(finished);
                    }
                });
            }
        }


        /**
         * Lets code holding the bridge reach the enclosing presenter.
         */
        final WebPagePresenter presenter = WebPagePresenter.this;

        /**
         * Private, so bridge instances are created only by the enclosing presenter, as in
         * initWebView.
         */
        private JsToAndroidBridge() {
        }
    }

    /**
     * Exposed to page scripts as AliLinkedmall; its methods read tmallSignBen and tmallUrl, which
     * are set through the presenter's setters.
     */
    private class AliLinkedmallBridge {
        @JavascriptInterface
        public String getAppUserInfo(Object obj) {
            // Returns the sign data as JSON built from the stored bean. The argument is ignored,
            // and the bean stays null until setTmallSignBen is called.
            return TextHelper.buildSignJson(tmallSignBen);
        }

        @JavascriptInterface
        public void kidGoToTmall() {
            ifViewAttached(view -> {
                // Does nothing without a tmallUrl. Otherwise loadUrl fetches sign info again and
                // hands the URL to the view on success.
                if (webView != null && !TextUtils.isEmpty(tmallUrl)) {
                    webView.post(() -> loadUrl(tmallUrl));
                }
            });
        }

        @JavascriptInterface
        public void taskCenterJump(String json) {
            // The JSON is passed unparsed to view.openPage.
            ifViewAttached(view -> view.openPage(json));
        }
    }
}
