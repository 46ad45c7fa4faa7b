/*
 * Declares the app-settings roles. SettingsModel returns Observables for update info, gray plan
 * and gray status, theme, config, device-token binding, ad and courseware level.
 * SettingsPresenter, bound to SettingsView, has one entry point for each of these eight calls and
 * adds checkAppUpdate with a FragmentActivity. SettingsView shows the theme, the update result or
 * a default state.
 */
package com.cyvozo.children.parents.am.mvp.contract;

import androidx.fragment.app.FragmentActivity;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.AdBean;
import com.cyvozo.children.parents.am.api.bean.AppConfigBean;
import com.cyvozo.children.parents.am.api.bean.AppThemeBean;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.UpdateVersionInfo;
import com.cyvozo.children.parents.am.api.body.CoursewareLevelBean;
import com.cyvozo.children.parents.am.api.body.CoursewareLevelBody;
import com.cyvozo.children.parents.am.api.body.FindGrayBody;
import com.cyvozo.children.parents.am.api.body.MixGrayBean;

import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

public interface SettingsContract {

    interface SettingsModel extends Destroyable {
        Observable<BaseResponseBean<UpdateVersionInfo>> fetchUpdateInfo(String versionCode, String source);
        /**
         * fetchMixGray and fetchGrayStatus take the same FindGrayBody but return a MixGrayBean and
         * a Boolean respectively.
         */
        Observable<BaseResponseBean<MixGrayBean>> fetchMixGray(FindGrayBody body);
        Observable<BaseResponseBean<AppThemeBean>> fetchTheme();
        Observable<BaseResponseBean<AppConfigBean>> fetchConfig();
        /**
         * Takes no arguments because SettingsModelImpl reads the push token from SpUtils itself.
         */
        Observable<BaseResponseBean<Object>> bindDeviceToken();
        Observable<BaseResponseBean<AdBean>>fetchAd();
        Observable<BaseResponseBean<CoursewareLevelBean>> fetchCoursewareLevel(CoursewareLevelBody body);
        Observable<BaseResponseBean<Boolean>> fetchGrayStatus(FindGrayBody body);
    }

    interface SettingsView extends MvpLoadingView {
        void showTheme(AppThemeBean theme);
        void checkUpdateVersionResult(UpdateVersionInfo info);
        void showDefault();
    }

    interface SettingsPresenter extends MvpPresenter<SettingsView> {
        /**
         * versionCode is a String, matching SettingsModel.fetchUpdateInfo.
         */
        void checkVersion(String versionCode, String source);
        void fetchTheme();
        void fetchConfig();
        void bindDeviceToken();
        void checkAppUpdate(FragmentActivity activity);
        void fetchAd();
        void fetchMixGray(FindGrayBody body);

        void fetchGrayStatus(FindGrayBody body);

        void fetchCoursewareLevel(CoursewareLevelBody body);
    }
}
