/*
 * Turns the profile-completion calls into KidsApiService requests. submitCompleteInfo packs its
 * four arguments into a CompleteUserInfoBody, and fetchGradeSubjects asks for the grade and
 * subject dictionary. Each Observable passes through the RxSchedulers.ioToMain transformer and is
 * returned without being subscribed, so callers subscribe and must dispose.
 */
package com.cyvozo.children.parents.account.interactor;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.GradeSubjectDict;
import com.cyvozo.children.parents.am.api.body.CompleteUserInfoBody;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.account.contract.CompleteInfoContract.CompleteInfoInteractor;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class CompleteInfoInteractorImpl implements CompleteInfoInteractor {

  private KidsApiService apiService;

  @Inject
  public CompleteInfoInteractorImpl(KidsApiService apiService) {
    this.apiService = apiService;
  }

  @Override
  public Observable<BaseResponseBean<Object>> submitCompleteInfo(String name, String roleId, String logoMd5, String gradeId) {
    // The body constructor is positional: name, roleId, logoMd5, gradeId. Reordering either
    // signature would compile yet silently swap fields.
    return apiService.supplyStudentInfo(new CompleteUserInfoBody(name, roleId, logoMd5, gradeId))
        .compose(RxSchedulers.<BaseResponseBean<Object>>ioToMain());
  }

  @Override
  public Observable<BaseResponseBean<List<GradeSubjectDict>>> fetchGradeSubjects() {
    return apiService.getGradeSubjectDict()
        .compose(RxSchedulers.<BaseResponseBean<List<GradeSubjectDict>>>ioToMain());
  }

  @Override
  public void onDestroy() {

  }
}
