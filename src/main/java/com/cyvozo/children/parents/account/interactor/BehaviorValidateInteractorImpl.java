/*
 * Activity-scoped interactor for behavior validation. It keeps the injected KidsApiService but
 * issues no requests and only satisfies the Destroyable contract.
 */
package com.cyvozo.children.parents.account.interactor;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.account.contract.BehaviorValidateContract.BehaviorValidateInteractor;
import com.cyvozo.children.parents.am.service2.KidsApiService;

import javax.inject.Inject;

@ActivityScope
public class BehaviorValidateInteractorImpl implements BehaviorValidateInteractor {

  private KidsApiService apiService;

  @Inject
  public BehaviorValidateInteractorImpl(KidsApiService apiService) {
    this.apiService = apiService;
  }

  /**
   * Holds no subscriptions, so there is nothing to release.
   */
  @Override
  public void onDestroy() {

  }
}
