/*
 * Shows the app's version name and offers three actions: checking for an update, opening a summary
 * web page, and opening the privacy terms page. Clicks arrive through onClick, and both web
 * actions start WebPageActivity with a bundle carrying linkUrl and linkTitle. Update checks go
 * through a single UpgradeFragment kept in upgradeFragment.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.di.component.DaggerSettingAboutComponent;
import com.cyvozo.children.parents.am.di.factory.StudyModule;
import com.cyvozo.children.parents.am.modules.my.contract.AccountContracts;
import com.cyvozo.children.parents.am.modules.my.presenter.EmptyPresenter;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.UpgradeFragment;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;

public class SettingAboutCyvozoChildActivity extends BaseMvpActivity<AccountContracts.AccountView, EmptyPresenter>
        implements AccountContracts.AccountView {

    /**
     * Null until the first update check, then reused.
     */
    private UpgradeFragment upgradeFragment;

    @BindView(com.cyvozo.children.parents.am.R.id.tv_version_code)
    TextView tvVersionCode;
    @BindView(R.id.toolbar)
    CommonToolBar toolBar;


    private void checkForUpdate() {
        // The first call creates the fragment without a container and registers the callback that
        // shows the toast. It then commits the fragment synchronously: commitNowAllowingStateLoss
        // performs the add at once and does not throw if state is already saved.
        if (upgradeFragment == null) {
            upgradeFragment = UpgradeFragment.newInstance(UpgradeFragment.UPDATE_STYLE_COMPLEX);
            upgradeFragment.setUpgradeCall(() -> {
                toast("当前已是最新版本哦！");
            });
            getSupportFragmentManager().beginTransaction().add(upgradeFragment, "upgradeFragment").commitNowAllowingStateLoss();
        } else {
            upgradeFragment.checkUpdateVersion();
        }
    }


    @OnClick({com.cyvozo.children.parents.am.R.id.item_zhang_men,
            com.cyvozo.children.parents.am.R.id.btn_check_update,
            com.cyvozo.children.parents.am.R.id.tv_private})
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.cyvozo.children.parents.am.R.id.btn_check_update) {
            //检测版本更新
            checkForUpdate();

        } else if (id == com.cyvozo.children.parents.am.R.id.item_zhang_men) {
            Bundle bundle = new Bundle();
            // Same bundle keys as openWebPage, with the title taken from a string resource.
            bundle.putString("linkUrl", "https://blog.example/article/details/1");
            bundle.putString("linkTitle", getString(com.cyvozo.children.parents.am.R.string.txt_cyvozo_child_summary));
            go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));

        } else if (id == com.cyvozo.children.parents.am.R.id.tv_private) {
            // The current time in milliseconds is appended as the cc query value, so each opening
            // requests a different URL.
            openWebPage("https://static.eduapp.example/protocol.html?cc=" + System.currentTimeMillis(), "用户隐私条款");
        }
    }

    /**
     * Passes url and title under the bundle keys used for every WebPageActivity start in this
     * class, in CAN_BACK mode.
     */
    public void openWebPage(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("linkUrl", url);
        bundle.putString("linkTitle", title);
        go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
    }


    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.am.R.layout.activity_setting_about_cyvozo_child;
    }

    @Override
    public void initViews() {

    }

    /**
     * Inserts the app's version name into the txt_version_code_n format string.
     */
    @Override
    public void initData() {
        tvVersionCode.setText(String.format(getString(com.cyvozo.children.parents.am.R.string.txt_version_code_n),
                AppUtils.getAppVersionName()));
    }

    /**
     * Injects this activity from the application component plus a new StudyModule.
     */
    @Override
    public void initInjector() {
        DaggerSettingAboutComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .studyModule(new StudyModule())
                .build()
                .inject(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
