/*
 * Drives the class-center screen: it loads the center data and routes a tapped subject banner. A
 * tapped banner is checked on the server, and the result leads to one of three outcomes: a refresh
 * when classes are already chosen, a pre-test prompt, or navigation to class selection. The tapped
 * banner and any pre-test URL are kept in fields, so reselectBanner and openPreTest can replay
 * them after the view asks. Every request is registered through addDisposable. Every view call
 * goes through ifViewAttached, so results that arrive after detach are dropped.
 */
package com.cyvozo.children.parents.am.module.smallclass.presenter;

import android.text.TextUtils;

import com.cyvozo.children.parents.am.api.bean.ClassCenterBean;
import com.cyvozo.children.parents.am.api.bean.ClassCheckBean;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.module.smallclass.contract.ClassCenterContract;
import com.cyvozo.children.parents.am.module.smallclass.model.ClassCenterRepository;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.lib_common.base.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

@ActivityScope
public class ClassCenterPresenterImpl extends BasePresenter<ClassCenterContract.ClassCenterView, ClassCenterContract.ClassCenterModel>
        implements ClassCenterContract.ClassCenterPresenter {

    /**
     * The last successfully loaded center data; it is replaced on each successful load.
     */
    private ClassCenterBean classCenter;


    /**
     * Set at the start of showSelectedSubject. It stays null until the first banner tap, and
     * reselectBanner passes it on unchanged.
     */
    private ClassCenterBean.UnSelectedBannersBean mSelectedBanner;

    /**
     * Set only when a check reports the subject untested and returns a non-empty URL. Until then
     * openPreTest passes null.
     */
    private String mPreTestUrl;

    @Inject
    public ClassCenterPresenterImpl(ClassCenterRepository mModel) {
        super(mModel);
    }

    @Override
    public void openPreTest() {
        ifViewAttached(view -> {
            view.showPreTestUrl(mPreTestUrl);
        });
    }

    @Override
    public void checkSubject(String subjectCode) {
        // Only a selected result reaches the view. For an unselected result no view method is
        // called after the loading call.
        addDisposable(mInteractor.fetchSubjectCheck(subjectCode)
                .doOnSubscribe(disposable -> ifViewAttached(view -> view.showLoading(false)))
                .subscribeWith(new ResponseSubscriber<ClassCheckBean>() {
                    @Override
                    protected void onFailure(Throwable e, boolean on401) throws Exception {

                        ifViewAttached(view -> {
                            view.toast(e.getMessage());
                            // false is passed here regardless of how loading was shown, unlike
                            // loadClassCenter, which forwards its flag.
                            view.showError(e, false);
                        });

                    }

                    @Override
                    protected void onSuccess(ClassCheckBean bean) throws Exception {
                        ifViewAttached(view -> {
                            if (bean.isSelected()) {
                                view.showCheckResult(bean);
                                view.showContent();
                            }
                        });
                    }
                }));
    }

    @Override
    public void reselectBanner() {
        ifViewAttached(view -> {
            view.showSelectedSubject(mSelectedBanner);
        });
    }

    @Override
    public void loadClassCenter(boolean isLoadProgress) {
        // The same flag controls the initial showLoading call and whether the no-argument
        // showLoading follows on success or failure.
        addDisposable(mInteractor.fetchClassCenter()
                .doOnSubscribe(disposable -> ifViewAttached(view -> view.showLoading(isLoadProgress)))
                .subscribeWith(new ResponseSubscriber<ClassCenterBean>() {
                    @Override
                    protected void onFailure(Throwable e, boolean on401) throws Exception {

                        ifViewAttached(view -> {
                            if (isLoadProgress)
                                view.showLoading();
                            view.showError(e, isLoadProgress);
                        });
                    }

                    @Override
                    protected void onSuccess(ClassCenterBean bean) throws Exception {

                        ifViewAttached(view -> {
                            if (isLoadProgress)
                                view.showLoading();
                            classCenter = bean;
                            view.showClassCenter(classCenter);
                            view.showContent();
                        });
                    }
                }));
    }


    @Override
    public void showSelectedSubject(ClassCenterBean.UnSelectedBannersBean banner) {
        // Stored before the request, so reselectBanner can replay this banner even if the check
        // fails.
        mSelectedBanner = banner;

        addDisposable(mInteractor.fetchSubjectCheck(banner.getSubjectCode())
                .doOnSubscribe(disposable -> ifViewAttached(view -> view.showActionLoading()))
                .subscribeWith(new ResponseSubscriber<ClassCheckBean>() {
                    @Override
                    protected void onFailure(Throwable e, boolean on401) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.toast(e.getMessage());
                        });
                    }

                    @Override
                    protected void onSuccess(ClassCheckBean bean) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();

                            // Branch order matters. An already selected subject wins over a
                            // pre-test, and navigation happens only when neither applies. For
                            // example, isSelected false, isTested false and an empty URL fall
                            // through to showSelectedSubject.
                            if (bean.isSelected()) {
                                view.toast("抱歉，当前科目已完成选班!");
                                // Refreshes the center without progress so the banner that is now
                                // completed updates in place.
                                loadClassCenter(false);
                            } else if (!bean.isTested() && !TextUtils.isEmpty(bean.getPreTestUrl())) {
                                mPreTestUrl = bean.getPreTestUrl();
                                view.showPreTestPrompt();
                            } else {
                                view.showSelectedSubject(mSelectedBanner);
                            }
                        });
                    }
                }));

    }
}
