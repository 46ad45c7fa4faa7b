/*
 * Launch screen that waits one second and then routes the user. An empty stored "version_name"
 * marks a first launch: the current version name is saved and the guide opens. Otherwise the ad
 * cached under "advertisement" is read with AdBeanTypeToken, and AdActivity opens if that ad has
 * an image, else the main screen. initInjector fills apiService through the Dagger SplashComponent
 * built from the application's AppComponent.
 */
package com.cyvozo.children.parents.am.modules.welcome;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.AdBean;
import com.cyvozo.children.parents.am.di.component.DaggerSplashComponent;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AppInfoUtils;
import com.cyvozo.lib_common.util.SpUtils;

import javax.inject.Inject;

public class SplashActivity extends BaseActivity {

    @Inject
    KidsApiService apiService;

    @Override
    public void initInjector() {
        DaggerSplashComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent())
                .build().inject(this);
    }

    @Override
    public void initData() {

        // 启动界面显示1秒后跳转
        new Handler().postDelayed(() -> {
            String versionName = SpUtils.getInstance().getString("version_name", "");
            if (TextUtils.isEmpty(versionName)) {
                // Saving the version name first means only this launch shows the guide; later
                // launches take the ad or main path.
                SpUtils.getInstance().putString("version_name", AppInfoUtils.getVersionName(this));
                // 引导界面
                goToGuide();
            } else {
                // 缓存广告数据
                AdBean adBean = SpUtils.getInstance().getObject("advertisement", new AdBeanTypeToken(this).getType());
                // A cached ad without an image is treated the same as no ad.
                if (adBean != null && !TextUtils.isEmpty(adBean.getImage())) {
                    goToAd(adBean);
                } else {
                    goToMain();
                }
            }
        }, 1000);
    }

    private void goToGuide() {
        go2Next(GuideActivity.class, NavigationMode.JUST_FINISH);
    }

    private void goToMain() {
        go2Next(MainActivity.class, NavigationMode.JUST_FINISH);
    }

    private void goToAd(AdBean adBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", adBean);
        // The AdBean goes under "bean", the key AdActivity reads.
        go2Next(AdActivity.class, NavigationMode.JUST_FINISH.setExtras(bundle));
    }

    @Override
    public void initViews() {
        // On Android 9 and up the window may extend into the display cutout on short edges, so the
        // splash can fill the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_splash;
    }
}
