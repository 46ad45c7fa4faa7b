/*
 * Contract for completing a profile. The presenter loads grade and subject choices, tracks the
 * picked grade and the typed name, and submits them. The interactor exposes the two backend calls
 * as Observables of BaseResponseBean.
 */
package com.cyvozo.children.parents.account.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.GradeSubjectDict;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

import java.util.List;

public interface CompleteInfoContract {

  interface CompleteInfoView extends MvpLoadingView {

    void showGradeSubjects(List<String> grades, List<List<String>> subjects);

    void showCompleteInfoSuccess();

    void showError(String errMsg);

    /**
     * Declared here as well, next to the loading methods inherited from MvpLoadingView.
     */
    void hideLoading();
  }

  interface CompleteInfoPresenter extends MvpPresenter<CompleteInfoView> {

    void loadGradeSubjects();

    void onGradeSelected(int level1, int level2);

    void onNameInput(String name);

    void onSubmitClicked();

    void submitCompleteInfo(String name, String grade);
  }

  interface CompleteInfoInteractor extends Destroyable {

    /**
     * Returns the raw response wrapper, so checking its success state is left to the subscriber.
     */
    Observable<BaseResponseBean<Object>> submitCompleteInfo(String name, String roleId, String logoMd5, String gradeId);

    Observable<BaseResponseBean<List<GradeSubjectDict>>> fetchGradeSubjects();
  }
}
