/*
 * Loads test center data for the view. loadTestCenter subscribes to the interactor's Observable
 * and shows loading once the subscription starts. The ResponseSubscriber outcome goes to the view
 * as content, or as an error plus a toast. Every view call goes through ifViewAttached, so results
 * that arrive after the view detaches are dropped.
 */
package com.cyvozo.children.parents.testcenter.presenter;

import com.cyvozo.children.parents.am.api.bean.TestCenterBean;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.testcenter.contract.TestCenterContract.TestCenterInteractor;
import com.cyvozo.children.parents.testcenter.contract.TestCenterContract.TestCenterPresenter;
import com.cyvozo.children.parents.testcenter.contract.TestCenterContract.TestCenterView;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.lib_common.base.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

@ActivityScope
public class TestCenterPresenterImpl extends BasePresenter<TestCenterView, TestCenterInteractor>
    implements TestCenterPresenter {

  @Inject
  public TestCenterPresenterImpl(TestCenterInteractor mInteractor) {
    super(mInteractor);
  }

  @Override
  public void loadTestCenter(final boolean showLoading) {
    // The subscription goes to addDisposable of BasePresenter instead of being left unreferenced.
    addDisposable(mInteractor.fetchTestCenter()
        .doOnSubscribe(disposable -> ifViewAttached(view -> view.showLoading(showLoading)))
        .subscribeWith(new ResponseSubscriber<TestCenterBean>() {

          @Override
          protected void onSuccess(final TestCenterBean bean) {
            ifViewAttached(view -> {
              view.showContent();
              view.setData(bean);
            });
          }

          @Override
          protected void onFailure(final Throwable e, boolean optResult) {
            ifViewAttached(view -> {
              // The same flag that was given to showLoading is passed here, so both calls see the
              // same kind of load.
              view.showError(e, showLoading);
              view.toast(e.getMessage());
            });
          }
        }));
  }
}
