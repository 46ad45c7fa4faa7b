/*
 * Fetches test center data. fetchTestCenter calls KidsApiService.getPreTestCenter and returns the
 * Observable after the RxSchedulers.ioToMain transformer, leaving subscription and disposal to the
 * presenter.
 */
package com.cyvozo.children.parents.testcenter.interactor;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.TestCenterBean;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.testcenter.contract.TestCenterContract.TestCenterInteractor;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class TestCenterInteractorImpl implements TestCenterInteractor {

  private KidsApiService apiService;

  @Inject
  public TestCenterInteractorImpl(KidsApiService apiService) {
    this.apiService = apiService;
  }

  @Override
  public Observable<BaseResponseBean<TestCenterBean>> fetchTestCenter() {
    return apiService.getPreTestCenter()
        .compose(RxSchedulers.<BaseResponseBean<TestCenterBean>>ioToMain());
  }

  /**
   * Holds no state or subscriptions, so destruction has nothing to clean up.
   */
  @Override
  public void onDestroy() {

  }
}
