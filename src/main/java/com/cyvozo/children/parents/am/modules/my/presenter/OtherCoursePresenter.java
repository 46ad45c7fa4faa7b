/*
 * Presenter for a second course list with two entry points: loadCourses for a first load and
 * refreshCourses for a reload. Each records in isUpdate which of them started the request and then
 * calls fetchCourses. The reply callbacks use that record to pick how to end the request: a
 * loadCourses request hides the action loading it showed, while a refreshCourses request calls
 * showEmptyState. After that, a success passes the list to setData and a failure toasts the error
 * message.
 */
package com.cyvozo.children.parents.am.modules.my.presenter;

import com.cyvozo.children.parents.am.api.bean.CourseOtherBean;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.contract.CourseOtherContracts;
import com.cyvozo.children.parents.am.modules.my.model.CourseOtherModelImpl;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.contract.LoadingToastView;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class OtherCoursePresenter extends BasePresenter<CourseOtherContracts.CourseOtherView,
        CourseOtherContracts.CourseOtherModel> implements CourseOtherContracts.CourseOtherPresenter {
    // 是否刷新过，初始化，没刷新为0，刷新了为1
    private int isUpdate = 0;

    @Inject
    public OtherCoursePresenter(CourseOtherModelImpl model) {
        super(model);
    }

    @Override
    public void refreshCourses() {
        // refreshCourses shows no action loading, and a reply tagged 1 does not hide one.
        isUpdate = 1;
        fetchCourses();
    }

    @Override
    public void loadCourses() {
        // The indicator is shown before the request starts; its matching hide runs in the reply
        // callback for update 0.
        ifViewAttached(LoadingToastView::showActionLoading);
        isUpdate = 0;
        fetchCourses();
    }

    /**
     * Package-private; a direct call reuses whatever value the last entry point left in isUpdate.
     */
    void fetchCourses() {
        final int update = isUpdate;
        addDisposable(mInteractor.fetchCourses()
                .subscribeWith(new ResponseSubscriber<List<CourseOtherBean>>() {
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // isUpdate is captured when the request starts, so a later call does not
                        // change which branch this reply takes.
                        ifViewAttached((CourseOtherContracts.CourseOtherView view) -> {
                            if (update == 0) {
                                view.hideActionLoading();
                            } else if (update == 1) {
                                view.showEmptyState();
                            }
                            // The error is toasted in both modes, after the indicator step.
                            view.toast(e.getMessage());
                        });
                    }

                    @Override
                    protected void onSuccess(final List<CourseOtherBean> list) throws Exception {
                        ifViewAttached((CourseOtherContracts.CourseOtherView view) -> {
                            if (update == 0) {
                                view.hideActionLoading();
                            } else if (update == 1) {
                                // On a refresh, showEmptyState runs before setData, even when the
                                // list has entries.
                                view.showEmptyState();
                            }
                            view.setData(list);
                        });
                    }
                }));
    }
}
