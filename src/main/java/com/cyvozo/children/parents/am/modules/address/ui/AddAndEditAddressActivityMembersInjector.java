/*
 * Supplies an AddAndEditAddressActivity with an AddressPresenterImpl. On each injectMembers call
 * the stored Provider is asked for a presenter, which is handed to the injector of the
 * loading/content/error base activity.
 */
package com.cyvozo.children.parents.am.modules.address.ui;

import com.cyvozo.children.parents.am.address.presenter.AddressPresenterImpl;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 添加编辑地址
 */
public final class AddAndEditAddressActivityMembersInjector implements MembersInjector<AddAndEditAddressActivity> {
  private final Provider<AddressPresenterImpl> presenterProvider;

  public AddAndEditAddressActivityMembersInjector(Provider<AddressPresenterImpl> presenterProvider) {
  this.presenterProvider = presenterProvider;
    }

  public static MembersInjector<AddAndEditAddressActivity> create(Provider<AddressPresenterImpl> presenterProvider) {
    return new AddAndEditAddressActivityMembersInjector(presenterProvider);
    }

  @Override
  public void injectMembers(AddAndEditAddressActivity instance) {
    // The presenter type must match what the LCE base class accepts. Only the presenter is
    // injected here; nothing else on the activity is filled.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
