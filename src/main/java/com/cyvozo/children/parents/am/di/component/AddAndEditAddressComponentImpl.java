package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.address.contract.AddressContract;
import com.cyvozo.children.parents.am.address.impl.AddressInteractorImpl;
import com.cyvozo.children.parents.am.address.impl.AddressInteractorImpl_Factory;
import com.cyvozo.children.parents.am.address.presenter.AddressPresenterImpl;
import com.cyvozo.children.parents.am.address.presenter.AddressPresenterImpl_Factory;
import com.cyvozo.children.parents.am.di.factory.LessonBindingFactory;
import com.cyvozo.children.parents.am.di.factory.LessonBindingModule;
import com.cyvozo.children.parents.am.modules.address.ui.AddAndEditAddressActivity;
import com.cyvozo.children.parents.am.modules.address.ui.AddAndEditAddressActivityMembersInjector;
import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds AddAndEditAddressActivity's presenter on top of the app-level API service.
 */
public final class AddAndEditAddressComponentImpl implements AddAndEditAddressComponent {
  private Provider<AddressInteractorImpl> interactorImplProvider;

  private Provider<AddressContract.AddressInteractor> interactorProvider;

  private Provider<AddressPresenterImpl> presenterProvider;

  private AddAndEditAddressComponentImpl(Builder builder) {
    Provider<KidsApiService> apiServiceProvider = () -> Preconditions.checkNotNull(
        builder.appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
    this.interactorImplProvider = AddressInteractorImpl_Factory.create(apiServiceProvider);
    this.interactorProvider = DoubleCheck.provider(LessonBindingFactory.create(builder.module, interactorImplProvider));
    this.presenterProvider = DoubleCheck.provider(AddressPresenterImpl_Factory.create(interactorProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(AddAndEditAddressActivity activity) {
    AddAndEditAddressActivityMembersInjector.create(presenterProvider).injectMembers(activity);
  }

  public static final class Builder {
    private LessonBindingModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public AddAndEditAddressComponent build() {
      if (module == null) {
        this.module = new LessonBindingModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new AddAndEditAddressComponentImpl(this);
    }

    public Builder lessonBindingModule(LessonBindingModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder initialize(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
