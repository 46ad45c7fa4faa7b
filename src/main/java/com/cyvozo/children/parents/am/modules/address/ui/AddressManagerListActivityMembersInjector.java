/*
 * Fills an AddressManagerListActivity with two dependencies, its list presenter and its list
 * adapter. Each comes from its own Provider. The presenter goes through the LCE base activity's
 * injector, and the adapter is written straight into the activity's field.
 */
package com.cyvozo.children.parents.am.modules.address.ui;

import com.cyvozo.children.parents.am.adapter.AddressListAdapter;
import com.cyvozo.children.parents.am.address.presenter.AddressListPresenterImpl;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 地址列表
 */
public final class AddressManagerListActivityMembersInjector implements MembersInjector<AddressManagerListActivity> {
  private final Provider<AddressListPresenterImpl> presenterProvider;

  private final Provider<AddressListAdapter> adapterProvider;

  public AddressManagerListActivityMembersInjector(
      Provider<AddressListPresenterImpl> presenterProvider,
      Provider<AddressListAdapter> adapterProvider) {
  this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    }

  public static MembersInjector<AddressManagerListActivity> create(
      Provider<AddressListPresenterImpl> presenterProvider,
      Provider<AddressListAdapter> adapterProvider) {
    return new AddressManagerListActivityMembersInjector(presenterProvider, adapterProvider);
    }

  @Override
  public void injectMembers(AddressManagerListActivity instance) {
    // The presenter is set before the adapter. Both come from fresh get() calls on every
    // injection, so reinjecting replaces both references.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectAddressListAdapter(instance, adapterProvider.get());
  }

  /**
   * This is static so other injectors can reuse it. It writes the package-private field directly,
   * which is why that field cannot be private.
   */
  public static void injectAddressListAdapter(
      AddressManagerListActivity instance, AddressListAdapter addressListAdapter) {
    instance.addressListAdapter = addressListAdapter;
  }
}
