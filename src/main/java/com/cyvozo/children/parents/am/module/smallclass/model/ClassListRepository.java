/*
 * Supplies the class-list screen's four remote calls through KidsApiService: the paged class list,
 * the filter conditions, the class-selection submit and the customer-service page. Each method
 * builds the request body from its arguments and composes RxSchedulers.ioToMain, so presenters
 * subscribe directly. No state is kept apart from the API service, and the repository performs no
 * caching or retry.
 */
package com.cyvozo.children.parents.am.module.smallclass.model;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.ClassBean;
import com.cyvozo.children.parents.am.api.bean.ClassFilterBean;
import com.cyvozo.children.parents.am.api.bean.CommonList;
import com.cyvozo.children.parents.am.api.bean.FeedbackBean;
import com.cyvozo.children.parents.am.api.body.ClassCheckBody;
import com.cyvozo.children.parents.am.api.body.ClassFilterBody;
import com.cyvozo.children.parents.am.api.body.ClassSelectBody;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.module.smallclass.contract.ClassListContract;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class ClassListRepository implements ClassListContract.ClassListModel {
    /**
     * Package-private and not final, unlike the center repository's field; it is assigned only in
     * the constructor.
     */
    KidsApiService apiService;

    @Inject
    public ClassListRepository(KidsApiService apiService) {
        this.apiService = apiService;
    }


    /**
     * Nothing to release; the presenter owns the subscriptions created from these observables.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseResponseBean<FeedbackBean>> fetchFeedbackInfo() {
        return apiService.getCustomerServicePage()
                .compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<CommonList<ClassBean>>> fetchClassList(String gender, int pageNo, String subjectCode, String classCategory, String keyword) {
        // Arguments go into the body in the order gender, page, subject, category, keyword. Keep
        // this order aligned with ClassFilterBody's constructor when editing.
        return apiService.getSmallClassList(new ClassFilterBody(gender, pageNo, subjectCode, classCategory, keyword))
                .compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<List<ClassFilterBean>>> fetchClassFilters(String subjectCode) {
        // The conditions endpoint reuses the check body, which carries only the subject code.
        return apiService.getSmallClassConditions(new ClassCheckBody(subjectCode))
                .compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<ClassBean>> selectClass(int classId, int groupType, String groupCode, int source) {
        // The presenter supplies classId, the class's pkgType as groupType, the subject code as
        // groupCode, and the class's type as source.
        return apiService.selectSmallClass(new ClassSelectBody(classId, groupType, groupCode, source))
                .compose(RxSchedulers.ioToMain());
    }
}
