/*
 * Declares the view, presenter and interactor roles of the behavior validation screen under Mosby
 * MVP. The presenter takes a validation type and a GeetestVerifier in sendVerifyCode and answers
 * its view with showValidateSuccess or showValidateFailed.
 */
package com.cyvozo.children.parents.account.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BehaviorValidateSuccessInfo;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

public interface BehaviorValidateContract {

  interface BehaviorValidateView extends MvpLoadingView {

    void showValidateSuccess(BehaviorValidateSuccessInfo validateSuccessInfo);

    void showValidateFailed();
  }

  interface BehaviorValidatePresenter extends MvpPresenter<BehaviorValidateView> {

    void sendVerifyCode(String validateType, GeetestVerifier gt3GeetestUtils);
  }

  /**
   * Declares no operations of its own; only onDestroy from Destroyable is inherited.
   */
  interface BehaviorValidateInteractor extends Destroyable {
  }
}
