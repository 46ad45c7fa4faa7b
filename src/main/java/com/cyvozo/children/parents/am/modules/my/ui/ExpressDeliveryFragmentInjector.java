/*
 * Wires an ExpressDeliveryFragment with a presenter and a list adapter. The two providers are
 * stored once; on each injectMembers call the presenter is fetched and passed through the LCE
 * fragment base injector, then the adapter is fetched and written straight into the fragment's
 * adapter field.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import com.cyvozo.children.parents.am.adapter.ExpressDeliveryAdapter;
import com.cyvozo.children.parents.am.modules.my.presenter.ExpressDeliveryPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExpressDeliveryFragmentInjector implements MembersInjector<ExpressDeliveryFragment> {
  private final Provider<ExpressDeliveryPresenter> presenterProvider;

  private final Provider<ExpressDeliveryAdapter> adapterProvider;

  public ExpressDeliveryFragmentInjector(Provider<ExpressDeliveryPresenter> presenterProvider,
      Provider<ExpressDeliveryAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ExpressDeliveryFragment> create(
      Provider<ExpressDeliveryPresenter> presenterProvider,
      Provider<ExpressDeliveryAdapter> adapterProvider) {
    return new ExpressDeliveryFragmentInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(ExpressDeliveryFragment instance) {
    // Presenter first, adapter second; both providers are read at injection time, not when the
    // injector is built.
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Usable without a provider, for example to set a hand-built adapter; the direct write needs
   * adapter to stay non-private.
   */
  public static void injectAdapter(ExpressDeliveryFragment instance,
      ExpressDeliveryAdapter adapter) {
    instance.adapter = adapter;
  }
}
