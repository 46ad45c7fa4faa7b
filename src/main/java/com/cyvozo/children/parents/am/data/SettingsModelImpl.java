/*
 * Serves app-level settings requests over KidsApiService: update check, gray plan and gray status
 * lookups, theme, system config, device-token binding, the ad from getFlickerAd and courseware
 * level. Each method makes one call and returns it composed with RxSchedulers.ioToMain(). Most
 * pass on a body built by the caller, while the update check and the token binding assemble their
 * bodies here. Only bindDeviceToken reads local state.
 */
package com.cyvozo.children.parents.am.data;

import com.cyvozo.children.parents.am.api.bean.AdBean;
import com.cyvozo.children.parents.am.api.bean.AppConfigBean;
import com.cyvozo.children.parents.am.api.bean.AppThemeBean;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.UpdateVersionInfo;
import com.cyvozo.children.parents.am.api.body.BindDeviceTokenBody;
import com.cyvozo.children.parents.am.api.body.CheckUpdateBody;
import com.cyvozo.children.parents.am.api.body.CoursewareLevelBean;
import com.cyvozo.children.parents.am.api.body.CoursewareLevelBody;
import com.cyvozo.children.parents.am.api.body.FindGrayBody;
import com.cyvozo.children.parents.am.api.body.MixGrayBean;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.mvp.contract.SettingsContract;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;
import com.cyvozo.lib_common.util.SpUtils;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class SettingsModelImpl implements SettingsContract.SettingsModel {

    private KidsApiService apiService;

    @Inject
    public SettingsModelImpl(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseResponseBean<UpdateVersionInfo>> fetchUpdateInfo(String versionCode, String source) {
        // versionCode and source go into CheckUpdateBody in that order, both as strings.
        return apiService.checkUpdate(new CheckUpdateBody(versionCode,source)).compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<MixGrayBean>> fetchMixGray(FindGrayBody body) {
        // The same FindGrayBody type feeds findPlanByCode here and findGrayEffect in
        // fetchGrayStatus. The caller's body is forwarded as is in both cases.
        return apiService.findPlanByCode(body).compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<AppThemeBean>> fetchTheme() {
        return apiService.getAppTheme().compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<AppConfigBean>> fetchConfig() {
        return apiService.getSystemConfigs().compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<Object>> bindDeviceToken() {
        // The push token is read from SpUtils under the "deviceToken" key each time this method
        // runs, so a token saved after the model was built is still picked up.
        String pushToken = SpUtils.getInstance().getString("deviceToken");
        // "KidsApp" is fixed as the first body field, with the stored token second.
        return apiService.bindDeviceToken(new BindDeviceTokenBody("KidsApp", pushToken)).compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<AdBean>> fetchAd() {
        return apiService.getFlickerAd().compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<CoursewareLevelBean>> fetchCoursewareLevel(CoursewareLevelBody body) {
        return apiService.getCoursewareLevel(body).compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<Boolean>> fetchGrayStatus(FindGrayBody body) {
        return apiService.findGrayEffect(body).compose(RxSchedulers.ioToMain());
    }



}
