/*
 * Backs a profile-editing screen. It loads grade options from the interactor and address options
 * from the bundled province.json asset, caches both in parallel lists, and sends each picked value
 * to the server through mInteractor. Indexes that the view hands back are resolved against those
 * caches, so onPickerShow must succeed before selectProvince, and showPicker must succeed before
 * setDate. An avatar change first uploads the image through OssServiceApi and then saves the
 * returned URL as the "avatar" field. Every save hides the action loading and toasts on success or
 * failure, and only string saves also update the locally stored UserInfo.
 */
package com.cyvozo.children.parents.am.modules.my.presenter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.cyvozo.children.parents.am.api.bean.GradeSubjectDict;
import com.cyvozo.children.parents.am.api.bean.ProvinceBean;
import com.cyvozo.children.parents.am.api.bean.UserDetailBean;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.contract.AddressContracts;
import com.cyvozo.children.parents.am.modules.my.model.AddressModelImpl;
import com.cyvozo.children.parents.am.util.TextHelper;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.modules.video.uploadpic.service.OssService;
import com.cyvozo.children.parents.am.modules.video.uploadpic.service.OssServiceApi;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.contract.LoadingToastView;
import com.cyvozo.lib_common.util.DateUtils;
import com.zenvevio.lib.zml.CallBackFunction;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class ProfileEditPresenter extends BasePresenter<AddressContracts.AddressView, AddressContracts.AddressModel> implements AddressContracts.AddressPresenter {

    /**
     * Stays null until a grade fetch succeeds while a view is attached; selectProvince indexes
     * into it.
     */
    private List<GradeSubjectDict> gradeSubjects;
    private OssServiceApi ossServiceApi;
    private String gradeLabel;
    private String avatarUrl;
    /**
     * Holds one label per entry of gradeSubjects at the same index, so a picker position maps
     * straight back to a grade code.
     */
    List<String> gradeLabels = new ArrayList<>();
    /**
     * The three address lists run in parallel: provinces.get(p), cityNames.get(p).get(c) and
     * areaNames.get(p).get(c).get(a) describe the same choice.
     */
    private List<ProvinceBean> provinces = new ArrayList<>();
    private List<ArrayList<String>> cityNames = new ArrayList<>();
    private List<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();
    private UserDetailBean userDetail;

    @Inject
    public ProfileEditPresenter(AddressModelImpl userModel) {
        super(userModel);
    }

    @Override
    public void onPickerShow() {
        // Both checks are needed for the cache to count; an empty fetch result leaves gradeLabels
        // empty, so the next call fetches again.
        if (gradeSubjects != null && gradeLabels.size() != 0) {
            ifViewAttached(view -> view.showGradeList(gradeLabels));
        } else {
            addDisposable(mInteractor.fetchGrades()
                    .doOnSubscribe((Disposable disposable) -> ifViewAttached(LoadingToastView::showActionLoading))
                    .subscribeWith(new ResponseSubscriber<List<GradeSubjectDict>>() {
                        @Override
                        protected void onFailure(Throwable t, boolean complete) throws Exception {
                            ifViewAttached(view -> {
                                view.hideActionLoading();
                                view.toast(t.getMessage());
                            });
                        }

                        @Override
                        protected void onSuccess(List<GradeSubjectDict> gradeSubjectDicts) throws Exception {
                            ifViewAttached(view -> {
                                view.hideActionLoading();
                                // The cache is filled only inside ifViewAttached, so a result that
                                // arrives after the view detaches is dropped and the next call
                                // fetches again.
                                gradeSubjects = gradeSubjectDicts;
                                for (GradeSubjectDict gradeSubject : gradeSubjects) {
                                    gradeLabels.add(gradeSubject.getLabel());
                                }
                                view.showGradeList(gradeLabels);
                            });
                        }
                    }));
        }

    }

    @Override
    public void selectCity(int city) {
        // With city 0 this saves "sex" as 1, which saveLongField later shows as "男孩"; any other
        // index saves 0 and shows "女孩".
        saveLongField("sex", city == 0 ? 1 : 0);
    }

    /**
     * Replaces provinces but appends to cityNames and areaNames, so it relies on being called only
     * while those lists are empty, as showPicker ensures.
     */
    private void parseProvinces(List<ProvinceBean> provinces) {
        this.provinces = provinces;
        for (int i = 0; i < provinces.size(); i++) {
            // 遍历该省份的所有城市
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<ArrayList<String>> areaNames = new ArrayList<>();
            for (int c = 0; c < provinces.get(i).getCityList().size(); c++) {
                // 添加城市
                cityNames.add(provinces.get(i).getCityList().get(c).getName());
                // 该城市的所有地区列表
                ArrayList<String> areaList = new ArrayList<>();
                // 如果无地区数据，添加空字符串
                if (provinces.get(i).getCityList().get(c).getArea() == null
                        || provinces.get(i).getCityList().get(c).getArea().size() == 0) {
                    // The placeholder keeps at least one area per city, so index 0 is always valid
                    // in setDate; for example, a province whose second city has no areas gives
                    // areaNames [[...], [""]].
                    areaList.add("");
                } else {
                    areaList.addAll(provinces.get(i).getCityList().get(c).getArea());
                }
                areaNames.add(areaList);
            }
            this.cityNames.add(cityNames);
            this.areaNames.add(areaNames);
        }
    }

    private void saveStringField(String key, String value) {
        addDisposable(mInteractor.saveField(key, value)
                .subscribeWith(new ResponseSubscriber<Object>() {
                    @Override
                    protected void onFailure(Throwable t, boolean complete) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.toast(t.getMessage());
                        });
                    }

                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        // The stored user info changes only after the server accepts the
                        // value, whether or not a view is attached. Keys other than these two are
                        // saved and toasted but leave the stored info untouched.
                        UserInfo userInfo = UserInfoStore.loadUserInfo();
                        switch (key) {
                            case "gradeCode":
                                userInfo.setGradeCode(value);
                                break;
                            case "avatar":
                                userInfo.setAvatar(value);
                                break;
                        }
                        UserInfoStore.saveUserInfo(userInfo);
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            switch (key) {
                                case "gradeCode":
                                    // Reads gradeLabel when the response arrives, so a second
                                    // selectProvince made before the first reply shows the newer
                                    // label for both.
                                    view.showCity(gradeLabel);
                                    break;
                                case "avatar":
                                    view.showField(avatarUrl);
                                    break;
                            }
                            view.toast("保存成功");
                        });
                    }
                }));
    }

    @Override
    public void selectProvince(int province) {
        // The index must be valid in gradeSubjects, which is set only by a successful
        // onPickerShow.
        gradeLabel = gradeSubjects.get(province).getLabel();
        saveStringField("gradeCode", gradeSubjects.get(province).getCode());
    }

    @Override
    public void showSelectDialog(FragmentActivity activity, String filePath) {
        // Created on first use and reused after that; the cast relies on the injected interactor
        // being an AddressModelImpl.
        if (ossServiceApi == null) {
            ossServiceApi = new OssServiceApi(((AddressModelImpl) mInteractor).getApiService());
        }
        ossServiceApi.uploadImg(activity, filePath, new OssService.ProgressCallback() {
            @Override
            public void onFail(CallBackFunction callBackFunction, String message) {
                // View updates are posted to the activity's UI thread, and they happen only if a
                // view is attached when the callback runs.
                ifViewAttached(view -> activity.runOnUiThread(() -> {
                    view.hideActionLoading();
                    view.toast("上传失败");
                }));
            }

            @Override
            public void onSuccess(CallBackFunction callBackFunction, String avatarUrl) {
                ifViewAttached(view -> {
                    if (activity != null) {
                        activity.runOnUiThread(() -> {
                            // Storing the URL first lets saveStringField show it once the server
                            // accepts the "avatar" value and UserInfoStore is updated.
                            ProfileEditPresenter.this.avatarUrl = avatarUrl;
                            saveStringField("avatar", ProfileEditPresenter.this.avatarUrl);
                        });
                    }
                });
            }
        });
    }

    @Override
    public void saveUserDetail(UserDetailBean user) {
        this.userDetail = user;
    }

    @Override
    public void setBirthday(Date date) {
        // The birthday is sent as epoch milliseconds, and saveLongField formats the same number
        // back for display.
        saveLongField("birthday", date.getTime());
    }

    @Override
    public void showPicker(Context context) {
        // The asset is read again if any list is empty; otherwise the cached lists are shown
        // directly.
        if (provinces.isEmpty() || cityNames.isEmpty() || areaNames.isEmpty()) {
            // No scheduler is applied, so the asset read and the Gson parse run synchronously on
            // the calling thread.
            addDisposable(Observable.just("province.json").map(s -> {
                String JsonData = new TextHelper().readAsset(context, "province.json");
                Gson gson = new Gson();
                // 解析数据
                return (List<ProvinceBean>) gson
                        .fromJson(JsonData, new ProvinceTypeToken(this).getType());
            }).subscribe(provinceBeans -> {
                // 添加数据(省市区数据)
                parseProvinces(provinceBeans);
                ifViewAttached(view -> view.showAddressOptions(provinces, cityNames, areaNames));
            }, e -> ifViewAttached(view -> view.toast(e.getMessage()))));
        } else {
            ifViewAttached(view -> view.showAddressOptions(provinces, cityNames, areaNames));
        }
    }

    @Override
    public void setDate(int optionProvince, int optionCity, int optionArea) {
        // The three indexes must be valid in the cached lists, and areaName can be the ""
        // placeholder for a city without areas.
        String provinceName = provinces.get(optionProvince).getName();
        String cityName = cityNames.get(optionProvince).get(optionCity);
        String areaName = areaNames.get(optionProvince).get(optionCity).get(optionArea);
        addDisposable(mInteractor.saveArea(provinceName, cityName, areaName)
                .doOnSubscribe((Disposable disposable) -> ifViewAttached(LoadingToastView::showActionLoading))
                .subscribeWith(new ResponseSubscriber<Object>() {
                    @Override
                    protected void onFailure(Throwable t, boolean complete) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.toast(t.getMessage());
                        });
                    }

                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            // The view receives the three names joined by TextHelper.formatPair,
                            // not the separate indexes.
                            view.showArea(TextHelper.formatPair(provinceName, cityName, areaName));
                            view.toast("保存成功");
                        });
                    }
                }));
    }

    /**
     * Unlike saveStringField, this sends the value through updateField and does not touch
     * UserInfoStore; only the view reflects the change.
     */
    private void saveLongField(String key, long value) {
        addDisposable(mInteractor.updateField(key, value)
                .subscribeWith(new ResponseSubscriber<Object>() {
                    @Override
                    protected void onFailure(Throwable t, boolean complete) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.toast(t.getMessage());
                        });
                    }

                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            switch (key) {
                                case "sex":
                                    view.showGradeName(value == 0 ? "女孩" : "男孩");
                                    break;
                                case "birthday":
                                    // The stored milliseconds are formatted with the DATE_CN
                                    // pattern and passed to showError for display.
                                    view.showError(DateUtils.formatWithPattern(value, DateUtils.DATE_CN));
                                    break;
                            }
                            view.toast("保存成功");
                        });
                    }
                }));
    }

}
