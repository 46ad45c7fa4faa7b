/*
 * Shows a lesson's courseware in a bridged web view, lets the user page through it, and reports
 * progress before leaving. initData reads the lesson and start page from the intent, gets a
 * ZmlUtils from the presenter, and registers listeners that learn the page count and current page
 * from the content. It then loads a URL chosen by courseware type. Pre and next move currentPage
 * and send showPage to the content. Back, by key or button, only asks the presenter to calculate
 * energy, and either presenter callback returns to the previous screen.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.di.component.PreviewCourseWareActivityComponentImpl;
import com.cyvozo.children.parents.am.di.factory.ReviewModule;
import com.cyvozo.children.parents.am.modules.video.signal.bean.CoursewareType;
import com.cyvozo.children.parents.am.mvp.supervise.contract.CalculateEnergyContract;
import com.cyvozo.children.parents.am.lessonpreview.WebViewPresenter;
import com.cyvozo.children.parents.am.util.LessonNavigator;
import com.cyvozo.lib_common.constants.ApiConfig;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.ZmlUtils;
import com.zenvevio.lib.zml.listener.SimpleZmlHandleListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviewCourseWareActivity extends BaseMvpActivity<CalculateEnergyContract.View2, WebViewPresenter>
        implements CalculateEnergyContract.View2 {
    @BindView(R.id.web_zml)
    BridgeWebView webZml;
    @BindView(R.id.pre)
    View mPre;
    @BindView(R.id.next)
    View mNext;
    @BindView(com.cyvozo.lib_thirdparty.R.id.loadingView)
    ProgressBar loadingView;
    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.textViewPageNum) TextView textViewPageNum;
    @BindView(R.id.contentLayout)
    ConstraintLayout contentLayout;

    /**
     * currentPage is 0-based and the page label adds 1. totalPages comes from the content through
     * getTotalPage or gamePages.
     */
    private int currentPage;
    private int totalPages;
    private int lessonId;
    private int lessonType;
    private int currentType;
    /**
     * Decides which URL initData loads; it defaults to ZMG2 when the intent has no value.
     */
    private int coursewareType;

    /**
     * Created once by the presenter and reused if initData runs again.
     */
    private ZmlUtils zmlUtils;

    @Override
    public boolean isSetStatusBar() {
        return false;
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_preview_courseware;
    }

    @Override
    public void initInjector() {
        PreviewCourseWareActivityComponentImpl.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .reviewModule(new ReviewModule())
                .build()
                .injectActivity(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("preview_zml_url");
        getIntent().getStringExtra("preview_lesson_name");
        lessonId = getIntent().getIntExtra("preview_current_lessonid", 0);
        lessonType = getIntent().getIntExtra("preview_current_lesson_type", 0);
        // Defaults to 1 and is only passed on to calculateEnergy.
        currentType = getIntent().getIntExtra("preview_current_type", 1);
        coursewareType = getIntent().getIntExtra("preview_courseware_type", CoursewareType.ZMG2);
        currentPage = getIntent().getIntExtra("preview_current_page", 0);
        // A negative start page clamps to 0, e.g. -3 becomes 0 while 4 stays 4.
        currentPage = currentPage <= 0 ? 0 : currentPage;

        if (zmlUtils == null) {
            zmlUtils = mPresenter.createZmlUtils(webZml, loadingView, url, coursewareType);
        }
        // First listener: dataReady shows the page label, pushes currentPage to the content, then
        // shows a toast with the 1-based page.
        zmlUtils.init(new SimpleZmlHandleListener() {
            @Override
            public void dataReady() {
                if (textViewPageNum != null) {
                    textViewPageNum.setVisibility(View.VISIBLE);
                }
                showCurrentPage();
                toast(getString(R.string.preview_ware_progress_desc, (currentPage + 1)));
            }

            @Override
            public void getTotalPage(int page) {
                totalPages = page;
            }
        }, new SimpleZmlHandleListener() {
            // Replaces both page values with the content's and clamps the page to the last index,
            // e.g. pageNum 10 with totalPages 8 becomes 7, and totalPages 0 gives page 0. A
            // missing key is caught and logged; if only totalPages is missing, currentPage has
            // already changed.
            @Override
            public void gamePages(JSONObject data) {
                try {
                    if (data != null && data.has("data")) {
                        JSONObject json_data = data.getJSONObject("data");
                        if (json_data != null) {
                            currentPage = json_data.getInt("pageNum");
                            totalPages = json_data.getInt("totalPages");
                            if (currentPage >= totalPages) {
                                currentPage = Math.max(totalPages - 1, 0);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void customHandle(String data) {

            }

            @Override
            public void getHistory(String data) {

            }
        });

        // ZML loads the shared player URL and ignores url. ZMG2 adds the start page as pagenum so
        // the content opens at currentPage.
        if (coursewareType == CoursewareType.ZML) {
            loadUrl(ApiConfig.playerUrl + "?device=APhone&role=student&usage=preview&hidePreviewNav=true&hideSidebar=true");
        } else if (coursewareType == CoursewareType.ZMG) {
            // nothing is loaded for this courseware type
        } else if (coursewareType == CoursewareType.ZMG2) {
            loadUrl(url + "?device=APhone&role=student&usage=preview&hidePreviewNav=true&msgSendModle=jsb&isPreview=true&env=" + LessonNavigator.getEnvironmentCode() + "&pagenum=" + currentPage);
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void hideLoading() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        if (loadingView != null && loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops loading and turns off scripts, then detaches the view from its parent before
        // destroy(). Nulling the field means this block runs only once.
        if (webZml != null) {
            webZml.stopLoading();
            webZml.getSettings().setJavaScriptEnabled(false);
            webZml.clearHistory();
            ((ViewGroup) webZml.getParent()).removeView(webZml);
            webZml.removeAllViews();
            webZml.destroy();
            webZml = null;
            System.gc();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and only saves progress. The screen closes through back2Pre, reached
        // from onEnergyCalculated or onEnergyFailed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveProgress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.pre, R.id.next, R.id.imageBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Neither case checks bounds. The button visibility that updateNavButtons sets after
            // each move is what stops paging below 0 or past the last page.
            case R.id.pre:
                currentPage--;
                showCurrentPage();
                break;

            case R.id.next:
                currentPage++;
                showCurrentPage();
                break;

            case R.id.imageBack:
                saveProgress();
                break;
        }
    }

    /**
     * With totalPages 5, page 0 hides pre, page 4 hides next, and pages 1 to 3 show both; a
     * one-page lesson hides both.
     */
    private void updateNavButtons() {
        if (mPre != null) {
            mPre.setVisibility(currentPage == 0 ? View.GONE : View.VISIBLE);
        }
        if (mNext != null) {
            mNext.setVisibility(currentPage == (totalPages - 1) ? View.GONE : View.VISIBLE);
        }
    }

    private void updatePageNumber() {
        if (textViewPageNum != null) {
            textViewPageNum.setText(getString(R.string.preview_ware_page_num, (currentPage + 1), totalPages));
        }
    }

    /**
     * The label, the content and the buttons are all refreshed from currentPage, so callers change
     * currentPage before calling this.
     */
    private void showCurrentPage() {
        updatePageNumber();
        zmlUtils.sendData("showPage", currentPage);
        updateNavButtons();
    }

    /**
     * Sends the lesson id as a string with the 0-based page and the total. The screen stays open
     * until the presenter calls back.
     */
    private void saveProgress() {
        mPresenter.calculateEnergy(String.valueOf(lessonId), lessonType, currentType, currentPage, totalPages);
    }

    /**
     * Success and failure both leave the screen, so leaving does not depend on the save
     * succeeding.
     */
    @Override
    public void onEnergyCalculated() {
        back2Pre();
    }

    @Override
    public void onEnergyFailed() {
        back2Pre();
    }

    public void loadUrl(String url) {
        zmlUtils.loadUrl(url);
    }
}
