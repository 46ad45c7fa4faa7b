/*
 * Backs the settings and app-config screen: each public method except checkAppUpdate starts one
 * request on the injected model, subscribes with a ResponseSubscriber and hands the subscription
 * to addDisposable. Results go one of two ways: fetchTheme, fetchConfig and checkVersion forward
 * them to the view through ifViewAttached, while fetchConfig, fetchAd, fetchMixGray,
 * fetchCoursewareLevel and fetchGrayStatus persist them, in AppConfigStore or under fixed SpUtils
 * keys that other code reads back. Several failure handlers are empty, so those requests fail
 * silently and earlier stored values stay. checkAppUpdate makes no request; it asks for runtime
 * permissions and runs a local cleanup when they are granted.
 */
package com.cyvozo.children.parents.home.presenter;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.AdBean;
import com.cyvozo.children.parents.am.api.bean.AppConfigBean;
import com.cyvozo.children.parents.am.api.bean.AppThemeBean;
import com.cyvozo.children.parents.am.api.bean.UpdateVersionInfo;
import com.cyvozo.children.parents.am.api.body.CoursewareLevelBean;
import com.cyvozo.children.parents.am.api.body.CoursewareLevelBody;
import com.cyvozo.children.parents.am.api.body.FindGrayBody;
import com.cyvozo.children.parents.am.api.body.MixGrayBean;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.children.parents.am.mvp.contract.SettingsContract;
import com.cyvozo.children.parents.am.util.AppConfigStore;
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.util.SpUtils;

import javax.inject.Inject;

@ActivityScope
public class AppConfigPresenter extends BasePresenter<SettingsContract.SettingsView, SettingsContract.SettingsModel> implements SettingsContract.SettingsPresenter {

    /**
     * Dagger supplies the settings model; passing it to super makes it available to every method
     * here as mInteractor.
     */
    @Inject
    public AppConfigPresenter(SettingsContract.SettingsModel interactor) {
        super(interactor);
    }

    @Override
    public void fetchTheme() {
        // A null body is skipped. On failure the exception message is toasted, and that message
        // can be null.
        addDisposable(mInteractor.fetchTheme().subscribeWith(new ResponseSubscriber<AppThemeBean>() {
            @Override
            protected void onSuccess(AppThemeBean homeBottomTabBeans) throws Exception {
                if (homeBottomTabBeans != null) {
                    ifViewAttached(view -> view.showTheme(homeBottomTabBeans));
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                ifViewAttached(view -> view.toast(e.getMessage()));
            }
        }));
    }

    @Override
    public void fetchConfig() {
        addDisposable(mInteractor.fetchConfig().subscribeWith(new ResponseSubscriber<AppConfigBean>() {
            @Override
            protected void onSuccess(AppConfigBean appConfigBean) throws Exception {
                if (appConfigBean != null) {
                    // The config is saved before the view check, so it is stored even when no view
                    // is attached. The view is told to show its default state only when the config
                    // reports a logged-in home.
                    AppConfigStore.saveAppConfig(appConfigBean);
                    if (appConfigBean.isHomeLogined()) {
                        ifViewAttached(view -> view.showDefault());
                    }
                }
            }

            // A failed config fetch leaves whatever AppConfigStore already holds.
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        }));
    }

    @Override
    public void bindDeviceToken() {
        // Only the server-side effect matters here; both outcomes are ignored.
        addDisposable(mInteractor.bindDeviceToken().subscribeWith(new ResponseSubscriber<Object>() {
            @Override
            protected void onSuccess(Object o) throws Exception {

            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        }));
    }

    @Override
    public void fetchAd() {
        addDisposable(mInteractor.fetchAd().subscribeWith(new ResponseSubscriber<AdBean>() {
            @Override
            protected void onSuccess(AdBean adBean) throws Exception {
                // The ad response is stored under the "advertisement" key with no null check.
                SpUtils.getInstance().putObject("advertisement", adBean);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        }));
    }

    @Override
    public void fetchMixGray(FindGrayBody body) {
        addDisposable(mInteractor.fetchMixGray(body).subscribeWith(new ResponseSubscriber<MixGrayBean>() {
            @Override
            protected void onSuccess(MixGrayBean mixGrayBean) throws Exception {
                // A flag of 1 is stored as true, and any other value as false.
                SpUtils.getInstance().put("grayMixConfig", mixGrayBean.getPlanParam().getFlag() == 1);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        }));
    }

    @Override
    public void checkVersion(String versionName, String versionCode) {
        // Only a non-null update info reaches the view; a failure toasts its message instead.
        addDisposable(mInteractor.fetchUpdateInfo(versionName, versionCode).subscribeWith(new ResponseSubscriber<UpdateVersionInfo>() {
            @Override
            protected void onSuccess(UpdateVersionInfo info) throws Exception {
                if (info != null) {
                    ifViewAttached(view -> view.checkUpdateVersionResult(info));
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                ifViewAttached(view -> view.toast(e.getMessage()));
            }
        }));
    }

    @Override
    public void checkAppUpdate(FragmentActivity activity) {
        // With several permissions, RxPermissions.request emits one boolean that is true only if
        // all of them were granted.
        addDisposable(new RxPermissions(activity).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    if (granted) {
                        // The application context is passed so the cleanup does not hold on to the
                        // activity.
                        LocalDialogManager.cleanYesterdayData(activity.getApplicationContext());
                    } else {
                        ifViewAttached(view -> view.toast(activity.getString(R.string.no_permission)));
                    }
                }));
    }

    @Override
    public void fetchCoursewareLevel(CoursewareLevelBody body) {
        addDisposable(mInteractor.fetchCoursewareLevel(body).subscribeWith(new ResponseSubscriber<CoursewareLevelBean>() {
            @Override
            protected void onSuccess(CoursewareLevelBean coursewareLevelBean) throws Exception {
                // The level is stored exactly as returned; a failure keeps the previous value.
                SpUtils.getInstance().put("courseware_level", coursewareLevelBean.getCourseWareLevel());
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        }));
    }

    @Override
    public void fetchGrayStatus(FindGrayBody body) {
        addDisposable(mInteractor.fetchGrayStatus(body).subscribeWith(new ResponseSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean flag) throws Exception {
                // The Boolean is unboxed before it is stored under "useFileProtocol".
                SpUtils.getInstance().put("useFileProtocol", flag.booleanValue());
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        }));
    }
}
