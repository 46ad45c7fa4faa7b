/*
 * Contract for the test center screen. The presenter loads a TestCenterBean through the
 * interactor's fetchTestCenter Observable and feeds it to a view that pairs loading feedback with
 * ContentLoadView content handling.
 */
package com.cyvozo.children.parents.testcenter.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.TestCenterBean;
import com.cyvozo.lib_common.base.contract.ContentLoadView;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

public interface TestCenterContract {

  interface TestCenterView extends MvpLoadingView, ContentLoadView<TestCenterBean> {
  }

  interface TestCenterPresenter extends MvpPresenter<TestCenterView> {

    /**
     * The flag is forwarded to the view's loading and error calls.
     */
    void loadTestCenter(boolean pullToRefresh);
  }

  interface TestCenterInteractor extends Destroyable {

    Observable<BaseResponseBean<TestCenterBean>> fetchTestCenter();
  }
}
