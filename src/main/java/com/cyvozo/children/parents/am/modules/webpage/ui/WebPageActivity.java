/*
 * Hosts a bridged web view that loads a URL taken from the launching intent, sending the user's
 * access token as a request header, and connects that page to native screens. initViews creates
 * the web view and hands it to the presenter. initData then reads the intent extras, builds three
 * helpers around that same web view, styles the title bar and loads the page; onNewIntent loads a
 * new URL into the same activity. Back presses pass through the sign helper, the answer-sheet
 * check and web history before the activity leaves. onDestroy releases the helpers and destroys
 * the web view.
 */
package com.cyvozo.children.parents.am.modules.webpage.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.toptechs.libaction.action.MainCallback;
import com.toptechs.libaction.action.ActionRouter;
import com.umeng.socialize.UMShareAPI;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.TmallSignBen;
import com.cyvozo.children.parents.am.di.component.WebPageComponent;
import com.cyvozo.children.parents.am.di.factory.LearningModule;
import com.cyvozo.children.parents.am.event.MainSelectTabEvent;
import com.cyvozo.children.parents.am.event.MineRefreshEvent;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.main.ui.ReserveCourseActivity;
import com.cyvozo.children.parents.am.modules.my.ui.ParentActivity;
import com.cyvozo.children.parents.login.judge.LoginJudgeHelper;
import com.cyvozo.children.parents.am.g.l.webpage.AddressHandler;
import com.cyvozo.children.parents.am.g.l.webpage.AnswerSheetPresenter;
import com.cyvozo.children.parents.am.g.l.webpage.MediaUploadHandler;
import com.cyvozo.children.parents.webpage.contract.WebPageContract;
import com.cyvozo.children.parents.webpage.WebPagePresenter;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.util.SessionManager;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.dialog.ShareDialog;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.view.StatusBarHelper;
import com.cyvozo.lib_common.network.HeaderStore;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.children.parents.am.R;
import com.zenvevio.lib.zml.BridgeWebView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class WebPageActivity extends BaseMvpActivity<WebPageContract.Presenter, WebPagePresenter> implements WebPageContract.Presenter {


    @BindView(R.id.toolbar)
    CommonToolBar toolbar;
    @BindView(com.cyvozo.children.parents.am.R.id.web_view_layout)
    FrameLayout webViewLayout;
    @BindView(R.id.loadingView)
    ProgressBar loadingView;

    /**
     * Read from the is_finish extra; when true, back leaves the activity instead of stepping back
     * through web history.
     */
    private boolean isFinishOnly;
    /**
     * Read from the is_mine extra; when true, onDestroy posts a refresh event for the mine screen.
     */
    private boolean isMine;
    private AnswerSheetPresenter jsBridge;
    private AddressHandler nativeBridge;
    /**
     * The white resource color; a requested title background is compared with it to pick the
     * colored or default bar style.
     */
    private int defaultTitleColor;
    BridgeWebView webView;
    private ShareDialog shareDialog;
    private RxPermissions permissionRequester;
    private MediaUploadHandler signHelper;
    LoginJudgeHelper loginRouter;

    @Inject
    HeaderStore headerStore;
    @Inject
    KidsApiService apiService;

    /**
     * Queued on the action router behind the login check in showSignDialog.
     */
    private MainCallback reloadAction = this::reloadPage;

    /**
     * The presenter gets the current URL before the reload so its state matches the page. This
     * does nothing before initViews or after onDestroy has cleared the web view.
     */
    private void reloadPage() {
        if (webView != null && mPresenter != null) {
            String url = webView.getUrl();
            mPresenter.updateUrl(url);
            webView.reload();
        }
    }

    /**
     * One dialog is reused across clicks. The tag lookup stops a second instance when the fragment
     * manager already holds one. The result callback reports shareResult(true) to the page through
     * setLoading.
     */
    private void showShareDialog(String url, String title, String desc){
        if (shareDialog == null){
            shareDialog = ShareDialog.newInstance();
        }
        shareDialog.setShareWeb(ShareDialog.createWebMedia(WebPageActivity.this, url, title, desc));

        shareDialog.setResultCallback(view -> setLoading(true));
        if (!shareDialog.isAdded()) {
            if (getSupportFragmentManager().findFragmentByTag("shareDialog") == null){
                shareDialog.show(getSupportFragmentManager(), "shareDialog");
            }
        }
    }

    /**
     * Any color other than the default gets a colored status bar, a white back icon and white left
     * text. The default keeps the standard title text color and back icon. Both branches reset the
     * status bar first.
     */
    private void applyTitleBarStyle(int bgColor){
        if (bgColor != defaultTitleColor){
            // 更改标题栏样式
            StatusBarHelper.reset(this);
            setStatusBar(true, bgColor);
            toolbar.setLeftIcon(com.cyvozo.children.parents.am.R.drawable.icon_white_back, 0);
            toolbar.getmLeftTextView().setTextColor(defaultTitleColor);
            toolbar.setBackgroundColor(bgColor);
        }else {
            // 默认标题栏样式
            StatusBarHelper.reset(this);
            setStatusBar(false,defaultTitleColor);
            toolbar.getmLeftTextView()
                   .setTextColor(getResources().getColor(com.cyvozo.children.parents.am.R.color.title_text_color));
            toolbar.setLeftIcon(com.cyvozo.children.parents.am.R.drawable.icon_homework_back, 0);
        }
    }

    @Override
    public void goBack() {  // 跳转到家长中心界面
        go2Next(ParentActivity.class, NavigationMode.CAN_BACK);
    }

    @Override
    public void refresh() { // 跳转到预约课程界面
        go2Next(ReserveCourseActivity.class, NavigationMode.CAN_BACK);
    }

    /**
     * An answer sheet with an unfinished test asks for confirmation instead of leaving.
     */
    public void handleBack() {
        if (jsBridge != null && jsBridge.isTestIncomplete()) {
            jsBridge.showExitDialog();
        } else {
            goBackOrFinish();
        }
    }

    /**
     * Web history is used first unless isFinishOnly is set; otherwise the base activity's back
     * behavior runs.
     */
    public void goBackOrFinish(){
        if (webView != null && webView.canGoBack() && !isFinishOnly) {
            webView.goBack();
        } else {
            backToPrevious();
        }
    }

    /**
     * True only when the current URL contains the substring checkBack=true; false when there is no
     * web view or no URL yet.
     */
    public boolean isCheckBackUrl() {
        return webView != null && webView.getUrl() != null && webView.getUrl().contains("checkBack=true");
    }

    public AddressHandler getNativeBridge(){
        return nativeBridge;
    }

    public AnswerSheetPresenter getJsBridge() {
        return jsBridge;
    }

    public CommonToolBar getToolbar() {
        return toolbar;
    }

    /**
     * Calls the base class back2Pre directly, skipping this class's override, so the checks in
     * back2Pre are not run again.
     */
    public void backToPrevious() {
        super.back2Pre();
    }

    public void closePage() {
        finish();
    }

    /**
     * The toolbar's left button comes here. A checkBack=true URL hands control to the sign helper.
     * Otherwise handleBack runs the answer-sheet check, then web history, then the base back.
     */
    @Override
    public void back2Pre() {
        if (isCheckBackUrl() && signHelper != null) {
            signHelper.checkBack();
        } else {
            handleBack();
        }
    }

    /**
     * Logging out before the login helper is built means the login page starts signed out. The
     * bundle carries the page URL as the return target and the label only when it is non-empty.
     */
    @Override
    public void showSignDialog(String webUrl, String labelId) {

        Bundle bundle = new Bundle();
        bundle.putString("target_page_to_login_page", webUrl);
        if (!TextUtils.isEmpty(labelId)) {
            bundle.putString("login_label", labelId);
        }
        // 重新登录前，需要先退出帐号
        SessionManager.logout(headerStore);
        loginRouter = new LoginJudgeHelper(this, bundle);

        ActionRouter.getInstance().addAction(reloadAction).addValid(loginRouter).doCall();
    }

    /**
     * Calls a script function in the page; passing true loads javascript:shareResult(true).
     */
    @Override
    public void setLoading(boolean currentLoading) {
        if (webView != null){
            webView.loadUrl("javascript:shareResult("+currentLoading+")");
        }
    }

    /**
     * The helpers below capture webView when they are built, so initViews must already have
     * created it; a later replacement would not reach them.
     */
    @Override
    public void initData() {
        defaultTitleColor = getResources().getColor(com.cyvozo.children.parents.am.R.color.common_white_color);
        String mTitle = getIntent().getStringExtra("linkTitle");
        // Title gravity defaults to LEFT; updateTitle shows text only for LEFT and CENTER.
        int titleGravity = getIntent().getIntExtra("linkTitleGravity", Gravity.LEFT);
        int titleColor = getIntent().getIntExtra("title_background_color", defaultTitleColor);
        String mTmall = getIntent().getStringExtra("linkeTmallUrl");
        isMine = getIntent().getBooleanExtra("is_mine", false);
        isFinishOnly = getIntent().getBooleanExtra("is_finish", false);
        jsBridge = new AnswerSheetPresenter(webView, this);
        nativeBridge = new AddressHandler(webView, this);
        signHelper = new MediaUploadHandler(this, webView, apiService);

        // 设置标题栏样式
        applyTitleBarStyle(titleColor);
        // The title mode must be set before updateTitle, which reads it to choose the left or
        // middle text slot.
        mPresenter.setTitleMode(titleGravity);
        mPresenter.setUrl(mTitle);
        updateTitle(mTitle);
        mPresenter.setTmallUrl(mTmall);
        loadPageFromIntent(getIntent());
    }

    @Override
    public void initInjector() {
        WebPageComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent()).learningModule(new LearningModule()).build().inject(this);
    }

    @Override
    public void initListener() {
        toolbar.setLeftClickListener(v -> back2Pre());
    }

    /**
     * The container is emptied before the new web view is added, so it holds only one web view.
     */
    @Override
    public void initViews() {
        webView = new BridgeWebView(this);
        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webViewLayout.removeAllViews();
        webViewLayout.addView(webView);
        mPresenter.initWebView(webView, loadingView, toolbar);
    }

    /**
     * Hides the loading bar; requestSignInfo below shows it again.
     */
    @Override
    public void requestUserInfo() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestSignInfo() {
        if(loadingView != null){
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every result goes to the share library and to the sign helper. Request code 1 is also passed
     * to the presenter with the application context.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            mPresenter.startActivityForResult(getApplicationContext(), data, resultCode);
        }
        if (signHelper != null) {
            signHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    /**
     * The mine refresh event is posted before teardown. The web view is stopped, its scripts
     * disabled and its history cleared, then it is detached from its container before destroy.
     * super runs last, after the helpers are released.
     */
    @Override
    protected void onDestroy() {
        if (isMine) {
            EventBusUtils.post(new MineRefreshEvent(true));
        }
        if (jsBridge != null) {
            jsBridge.release();
            jsBridge = null;
        }
        if (webView != null) {
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
            System.gc();
        }
        if (signHelper != null) {
            signHelper.release();
            signHelper = null;
        }
        super.onDestroy();
    }

    /**
     * The title, its style and the helpers are kept. Only orientation, the navigation bar, the
     * presenter's URL, the sign object and the page are refreshed from the new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadPageFromIntent(intent);

    }

    /**
     * Empty values and unknown page links are ignored.
     */
    @Override
    public void openPage(String page) {
        if(TextUtils.isEmpty(page)){
            return;
        }

        switch (page){
            case "zmkp://appoint":
                refresh();
                break;
            case "zmkp://parentInformation":
                goBack();
                break;
            case "zmkp://studyCompany":
                switchMainTab(MainSelectTabEvent.Tab.ACCOMPANY);
                break;
            case "zmkp://tokenCourse":
                switchMainTab(MainSelectTabEvent.Tab.LESSON);
                break;
            case "zmkp://mine":
                switchMainTab(MainSelectTabEvent.Tab.MINE);
                break;
            default:
                break;
        }
    }

    /**
     * The substring hideNavigationBar=true anywhere in the URL turns on fullscreen and hides the
     * toolbar. Any other URL, including empty, restores both.
     */
    public void updateNavigationBar(String url){
        if (!TextUtils.isEmpty(url) && url.contains("hideNavigationBar=true")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            toolbar.setVisibility(View.GONE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Orientation is requested only when the current one differs; the navigation bar is updated in
     * both branches. Nothing happens while finishing or before the toolbar is bound.
     */
    public void updateOrientation(String url) {
        if (!isFinishing() && toolbar != null) {
            int orient = getResources().getConfiguration().orientation;
            if (!TextUtils.isEmpty(url) && url.contains("orientation=landscape")) {
                if (orient == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                updateNavigationBar(url);
            } else {
                if (orient == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                updateNavigationBar(url);
            }
        }
    }

    /**
     * Any title gravity other than LEFT or CENTER leaves the toolbar title unset.
     */
    public void updateTitle(String title) {
        if(mPresenter.getTitleMode() == Gravity.LEFT){
            toolbar.setLeftText(title);
        }else if(mPresenter.getTitleMode() == Gravity.CENTER){
            toolbar.setMiddleText(title);
        }
    }

    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.am.R.layout.activity_web_page;
    }

    /**
     * The presenter receives the sign object and the URL before loading. The token header map goes
     * with this loadUrl call.
     */
    private void loadPageFromIntent(Intent intent) {
        String mUrl = intent.getStringExtra("linkUrl");
        TmallSignBen sign = (TmallSignBen) intent.getSerializableExtra("tmall_Sign");

        updateOrientation(mUrl);
        mPresenter.setTmallSignBen(sign);
        mPresenter.updateUrl(mUrl);
        // 利用Map，把token放到header
        Map<String, String> header = new HashMap<>();
        header.put("token", UserInfoStore.loadUserInfo().getAccessToken());
        webView.loadUrl(mUrl, header);
    }

    /**
     * With the icon shown, each share click requests storage write permission first. A grant opens
     * the share dialog with imgUrl as its URL argument; a denial shows a toast pointing to
     * settings. The subscription is added to the presenter's disposables.
     */
    @Override
    public void saveSignInfo(boolean isShowRightIcon, String title, String content, String imgUrl) {
        if (null == toolbar) {
            return;
        }
        if (isShowRightIcon) {
            toolbar.getmRightTextView().setVisibility(View.VISIBLE);
            int padding = DensityUtils.dp2px(13.0F);
            toolbar.setRightIcon(com.cyvozo.children.parents.am.R.drawable.icon_share, padding);
            toolbar.setRightClickListener(v -> {
                //动态请求权限
                if (permissionRequester == null){
                    permissionRequester = new RxPermissions(WebPageActivity.this);
                }
                mPresenter.addDisposable(permissionRequester.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                    if (granted){
                        showShareDialog(imgUrl, title, content);
                    }else{
                        toast("请到设置中添加相关权限");
                    }
                }));
            });
        } else {
            toolbar.getmRightTextView().setVisibility(View.INVISIBLE);
            toolbar.setRightClickListener(null);
        }
    }

    /**
     * The intent is wrapped in a system chooser, and tag is used as the request code, so the
     * result comes back through onActivityResult.
     */
    @Override
    public void handleActivityResult(Intent intent, int tag) {
        startActivityForResult(Intent.createChooser(intent, "File Chooser"), tag);
    }

    /**
     * Opens a new instance of this activity with is_mine set, so that instance posts the mine
     * refresh event when it is destroyed.
     */
    @Override
    public void onSignSuccess(String url,  TmallSignBen mSign) {
        Bundle bundle = new Bundle();
        bundle.putString("linkUrl", url);
        bundle.putSerializable("tmall_Sign", mSign);
        bundle.putBoolean("is_mine", true);
        go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
    }


    /**
     * The main activity is opened first; the posted event then picks which tab it shows.
     */
    private void switchMainTab(MainSelectTabEvent.Tab tab) {
        go2Next(MainActivity.class);
        EventBusUtils.post(new MainSelectTabEvent(tab));
    }
}
