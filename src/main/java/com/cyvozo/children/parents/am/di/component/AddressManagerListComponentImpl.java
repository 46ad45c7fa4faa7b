package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.AddressListAdapter;
import com.cyvozo.children.parents.am.address.contract.AddressListContract;
import com.cyvozo.children.parents.am.address.impl.AddressListInteractorImpl;
import com.cyvozo.children.parents.am.address.impl.AddressListInteractorImpl_Factory;
import com.cyvozo.children.parents.am.address.presenter.AddressListPresenterImpl;
import com.cyvozo.children.parents.am.address.presenter.AddressListPresenterImpl_Factory;
import com.cyvozo.children.parents.am.di.factory.AddressAdapterFactory;
import com.cyvozo.children.parents.am.di.factory.AddressBindingFactory;
import com.cyvozo.children.parents.am.di.factory.AddressModule;
import com.cyvozo.children.parents.am.modules.address.ui.AddressManagerListActivity;
import com.cyvozo.children.parents.am.modules.address.ui.AddressManagerListActivityMembersInjector;
import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds AddressManagerListActivity's presenter and adapter on top of the app-level API service.
 */
public final class AddressManagerListComponentImpl implements AddressManagerListComponent {
  private Provider<AddressListInteractorImpl> interactorImplProvider;

  private Provider<AddressListContract.AddressListInteractor> interactorProvider;

  private Provider<AddressListPresenterImpl> presenterProvider;

  private Provider<AddressListAdapter> adapterProvider;

  private AddressManagerListComponentImpl(Builder builder) {
    Provider<KidsApiService> apiServiceProvider = () -> Preconditions.checkNotNull(
        builder.appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
    this.interactorImplProvider = AddressListInteractorImpl_Factory.create(apiServiceProvider);
    this.interactorProvider = DoubleCheck.provider(AddressBindingFactory.create(builder.module, interactorImplProvider));
    this.presenterProvider = DoubleCheck.provider(AddressListPresenterImpl_Factory.create(interactorProvider));
    this.adapterProvider = DoubleCheck.provider(AddressAdapterFactory.create(builder.module));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(AddressManagerListActivity activity) {
    AddressManagerListActivityMembersInjector.create(presenterProvider, adapterProvider).injectMembers(activity);
  }

  public static final class Builder {
    private AddressModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public AddressManagerListComponent build() {
      if (module == null) {
        this.module = new AddressModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new AddressManagerListComponentImpl(this);
    }

    public Builder addressModule(AddressModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
