/*
 * Shows the parent's class-selection center. It has a header with a title and remarks, then a
 * vertical list of chosen class cards, then tappable banners for subjects not yet chosen. The
 * presenter fetches the data and calls back into showClassCenter. When the launching intent
 * carries a non-empty "subjectCode" extra, it calls showCheckResult instead, which lists only the
 * classes returned for that subject check, and pull-to-refresh is turned off. Tapping a banner
 * hands it to the presenter, which may open ClassFilterActivity through showSelectedSubject or
 * offer a pre-test through showPreTestPrompt and showPreTestUrl. Leaving by the toolbar or the
 * back key starts MainActivity.
 */
package com.cyvozo.children.parents.am.modules.classchoose.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.ClassBean;
import com.cyvozo.children.parents.am.api.bean.ClassCenterBean;
import com.cyvozo.children.parents.am.api.bean.ClassCheckBean;
import com.cyvozo.children.parents.am.di.component.ClassCenterActivityComponentImpl;
import com.cyvozo.children.parents.am.module.smallclass.contract.ClassCenterContract;
import com.cyvozo.children.parents.am.module.smallclass.presenter.ClassCenterPresenterImpl;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.dialog.CommonDialog;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.CollectionUtils;
import com.cyvozo.lib_common.util.DensityUtils;

/**
 * The refresh layout is the LCE content view, and a ClassCenterBean is the loaded model that the
 * presenter delivers through the view callbacks.
 */
public class ClassCenterActivity extends BaseMvpLceActivity<CommonRefreshLayout, ClassCenterBean, ClassCenterContract.ClassCenterView, ClassCenterPresenterImpl> implements ClassCenterContract.ClassCenterView {

    @BindView(R.id.toolbar)
    CommonToolBar toolbar;

    @BindView(R.id.parentName)
    TextView parentName;

    @BindView(R.id.noticeToParent)
    TextView noticeToParent;

    @BindView(R.id.topLayout)
    ConstraintLayout topLayout;

    @BindView(R.id.subjectContent)
    LinearLayout content;

    @BindView(R.id.contentView)
    CommonRefreshLayout refreshLayout;

    /**
     * Built on first use in showPreTestPrompt and then reused; its button listeners are set again
     * on every show.
     */
    private CommonDialog confirmDialog;

    /**
     * Converted from dp to pixels once, when the activity is constructed. hintPadding pads the
     * top, left and right of the hint row. itemMargin is the side margin of each banner and also
     * the hint's bottom padding.
     */
    private int hintPadding = DensityUtils.dp2px(16f);
    private int itemMargin = DensityUtils.dp2px(6f);

    @Override
    public void initInjector() {
        // Injects this activity's dependencies from a component built on top of the
        // application-wide component.
        ClassCenterActivityComponentImpl.builder().appComponent(ZmChildParentsApplication.getAppComponent()).build().inject(ClassCenterActivity.this);
    }

    @Override
    public void initViews() {
        toolbar.setLeftClickListener(v -> goToMain());
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_class_center;
    }

    @Override
    public void initData() {
        setStatusBar(true, getResources().getColor(R.color.color_FFCA2E));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The "" default makes a missing key behave the same as an empty code, so both fall
            // through to the full load below.
            String tempCode = bundle.getString("subjectCode", "");
            if (!TextUtils.isEmpty(tempCode)) {
                // The refresh listener calls loadData(true), which would replace the
                // single-subject check result with the full center, so refresh is blocked while a
                // subject code is shown.
                refreshLayout.setEnableRefresh(false);
                noticeToParent.setText(getString(R.string.class_center_notice_exist));
                // Returning here skips loadData, so only the check result fills the list.
                presenter.checkSubject(tempCode);
                return;
            }
        }
        loadData(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when an existing instance receives a new intent, for example the "subjectCode"
        // bundle that ClassFilterActivity sends when a subject is closed. It uses the same
        // branching as initData.
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String tempCode = bundle.getString("subjectCode", "");
            if (!TextUtils.isEmpty(tempCode)) {
                refreshLayout.setEnableRefresh(false);
                presenter.checkSubject(tempCode);
                return;
            }
        }
        // A previous intent with a subject code may have disabled refresh, so it is re-enabled
        // before the full reload.
        refreshLayout.setEnableRefresh(true);
        loadData(false);
    }

    @Override
    public void initListener() {
        // Pull-to-refresh reloads with isOffsetReset true. Load-more is switched off because every
        // item is rendered at once into one LinearLayout.
        refreshLayout.setOnRefreshListener(layout -> loadData(true));
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void loadData(boolean isOffsetReset) {
        // The presenter answers asynchronously through showClassCenter, or through the base LCE
        // callbacks.
        presenter.loadClassCenter(isOffsetReset);
    }

    @Override
    public void showLoading() {
        // Ends any running pull-to-refresh animation when the base class reports a load.
        refreshLayout.finishRefresh();
    }

    @Override
    public void showClassCenter(ClassCenterBean classCenterBean) {
        // The header is optional; when it is null, the title and remarks from the previous load
        // stay on screen.
        if (classCenterBean.getHeader() != null) {
            parentName.setText(classCenterBean.getHeader().getTitle());
            noticeToParent.setText(classCenterBean.getHeader().getRemarks());
        }

        // Clears old rows first so that repeated loads do not stack duplicate items.
        content.removeAllViews();
        if (!CollectionUtils.isEmpty(classCenterBean.getSelectedClasses())) {
            for (ClassBean classBean : classCenterBean.getSelectedClasses()) {
                content.addView(createClassItem(classBean));
            }
        }
        // The hint row appears only when both lists are non-empty. For example, 2 classes and 3
        // banners give 2 cards, the hint and 3 banners, 6 children in all. With 0 classes and 3
        // banners, only the 3 banners appear.
        if (!CollectionUtils.isEmpty(classCenterBean.getSelectedClasses()) && !CollectionUtils.isEmpty(classCenterBean.getUnSelectedBanners())) {
            content.addView(createHintView());
        }

        if (!CollectionUtils.isEmpty(classCenterBean.getUnSelectedBanners())) {
            for (ClassCenterBean.UnSelectedBannersBean unSelectedBannersBean : classCenterBean.getUnSelectedBanners()) {
                content.addView(createUnselectedItem(unSelectedBannersBean));
            }
        }
    }

    @Override
    public void showCheckResult(ClassCheckBean classCheckBean) {
        if (classCheckBean.getHeader() != null) {
            parentName.setText(classCheckBean.getHeader().getTitle());
            noticeToParent.setText(classCheckBean.getHeader().getRemarks());
        }

        // Replaces the whole list with the classes for the checked subject; banners and the hint
        // row are not shown in this mode.
        content.removeAllViews();
        if (!CollectionUtils.isEmpty(classCheckBean.getList())) {
            for (ClassBean classBean : classCheckBean.getList()) {
                content.addView(createClassItem(classBean));
            }
        }
    }

    @Override
    public void showSelectedSubject(ClassCenterBean.UnSelectedBannersBean unSelectedBannersBean) {
        Bundle bundle = new Bundle();
        // Marks the banner with origin 2 before it is passed on. The "unSelectedBean" key must
        // match the key ClassFilterActivity.initData reads.
        unSelectedBannersBean.setIsFrom(2);
        bundle.putSerializable("unSelectedBean", unSelectedBannersBean);
        go2Next(ClassFilterActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
    }

    @Override
    public void showPreTestPrompt() {
        // Created once with the dialog title and the two button labels. The positive button
        // forwards to openPreTest and the cancel button to reselectBanner, and each dismisses the
        // dialog afterwards.
        if (confirmDialog == null) {
            confirmDialog = new CommonDialog(this, getString(R.string.class_not_check), null, getString(R.string.to_test), getString(R.string.to_choose_class));
        }
        confirmDialog.setBtnPositiveListener(view -> {
            presenter.openPreTest();
            confirmDialog.dismiss();
        });
        confirmDialog.setBtnCancelListener(view -> {
            presenter.reselectBanner();
            confirmDialog.dismiss();
        });
        confirmDialog.show();
    }

    @Override
    public void showPreTestUrl(String linkUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("linkUrl", linkUrl);
        // Extras consumed by WebPageActivity: the page to load and an in_page value of 10.
        bundle.putInt("in_page", 10);
        go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
    }

    private View createUnselectedItem(ClassCenterBean.UnSelectedBannersBean bean) {
        // Inflated with no parent, so the XML root's layout params are not applied. Width -1
        // (MATCH_PARENT) and height -2 (WRAP_CONTENT) are set explicitly with side margins.
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_class_unselected, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(itemMargin, 0, itemMargin, 0);
        itemView.setLayoutParams(layoutParams);
        TextView icon = itemView.findViewById(R.id.subjectIcon);
        TextView name = itemView.findViewById(R.id.subjectName);

        icon.setText(bean.getIconWord());
        // Expects the icon background to be a GradientDrawable and the colour to be a parseable
        // string. A failed cast, or a null or malformed colour, is caught, and the icon keeps its
        // default background colour.
        try {
            GradientDrawable gradientDrawable = (GradientDrawable) icon.getBackground();
            gradientDrawable.setColor(Color.parseColor(bean.getIconColor()));
        } catch (Exception ignored) {

        }

        name.setText(bean.getTitle());

        itemView.setOnClickListener(v -> {
            // The analytics event name ends with the banner's subject code, so each subject is
            // counted separately.
            AnalyticsUtils.trackEvent(this, "xuanbanzhongxin_xuanban_" + bean.getSubjectCode());
            presenter.showSelectedSubject(bean);
        });
        return itemView;
    }

    private View createClassItem(ClassBean classBean) {
        // Every selected or checked class is drawn by ClassBeanLayout, bound with the flag false.
        ClassBeanLayout classBeanLayout = new ClassBeanLayout(this);
        classBeanLayout.bind(classBean, false);
        return classBeanLayout;
    }

    private View createHintView() {
        TextView hintView = new TextView(this);
        hintView.setText(getString(R.string.choice_to_decide));
        // Opaque grey text at 14sp; the float overload of setTextSize uses scaled pixels.
        hintView.setTextColor(0xFF999999);
        hintView.setTextSize(14f);
        // The smaller bottom padding (itemMargin) keeps the hint close to the banners that follow
        // it.
        hintView.setPadding(hintPadding, hintPadding, hintPadding, itemMargin);
        return hintView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first starts MainActivity, and the event is still passed to super, so the
        // default back handling runs as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goToMain();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goToMain() {
        // Opens the main screen and then calls the base class's anim2Back.
        startActivity(new Intent(this, MainActivity.class));
        anim2Back();
    }
}
