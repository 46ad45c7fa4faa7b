/*
 * Wires the message switch settings screen in a chain: the AppComponent's KidsApiService feeds a
 * MessageSwitchModelImpl, ItemBindingModule exposes it as a MessageSwitchModel through
 * ItemBindingFactory, and AccountPresenterFactory turns that model into the MessageSwitchPresenter
 * injected into SettingSwitchActivity. Providers are memoized, so each object is made once per
 * component and then reused.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.di.factory.ItemBindingFactory;
import com.cyvozo.children.parents.am.di.factory.ItemBindingModule;
import com.cyvozo.children.parents.am.modules.my.ui.SettingSwitchActivity;
import com.cyvozo.children.parents.am.modules.my.contract.MessageSwitchContracts;
import com.cyvozo.children.parents.am.modules.my.model.MessageSwitchModelImpl;
import com.cyvozo.children.parents.am.modules.my.model.MessageSwitchModelImpl_Factory;
import com.cyvozo.children.parents.am.modules.my.presenter.AccountPresenterFactory;
import com.cyvozo.children.parents.am.modules.my.presenter.MessageSwitchPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class SettingSwitchActivityComponent implements SettingSwitchActivityComponentBuilder {
  /**
   * The interface view of the object from modelImplProvider, and the presenter's sole input.
   */
  private Provider<MessageSwitchContracts.MessageSwitchModel> modelProvider;

  private ComponentProvider componentProvider;

  private Provider<MessageSwitchModelImpl> modelImplProvider;

  private Provider<MessageSwitchPresenter> presenterProvider;

  private SettingSwitchActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order is fixed as implementation, then interface binding, then presenter, because each
   * factory captures the field assigned before it.
   */
  private void initialize(final Builder builder) {
    this.componentProvider = new ComponentProvider(builder.appComponent);
    this.modelImplProvider = DoubleCheck.provider(MessageSwitchModelImpl_Factory.create(componentProvider));
    this.modelProvider =
        DoubleCheck.provider(ItemBindingFactory.create(builder.itemBindingModule, modelImplProvider));
    this.presenterProvider = DoubleCheck.provider(AccountPresenterFactory.create(modelProvider));
  }

  @Override
  public void inject(SettingSwitchActivity settingSwitchActivity) {
    injectSettingSwitchActivity(settingSwitchActivity);
  }

  private SettingSwitchActivity injectSettingSwitchActivity(SettingSwitchActivity instance) {
    // Repeated inject calls on one component get the same presenter instance.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private ItemBindingModule itemBindingModule;

    private AppComponent appComponent;

    private Builder() {}

    public SettingSwitchActivityComponentBuilder build() {
      // ItemBindingModule is optional and made on demand; the AppComponent is required, and
      // leaving it out throws IllegalStateException.
      if (itemBindingModule == null) {
        this.itemBindingModule = new ItemBindingModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new SettingSwitchActivityComponent(this);
    }

    /**
     * Null throws NullPointerException rather than selecting the default module.
     */
    public Builder itemBindingModule(ItemBindingModule itemBindingModule) {
      this.itemBindingModule = Preconditions.checkNotNull(itemBindingModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Asks the AppComponent for apiService() on each get(); a null result throws
   * NullPointerException.
   */
  private static class ComponentProvider implements Provider<KidsApiService> {
    private final AppComponent component;

    ComponentProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public KidsApiService get() {
      return Preconditions.checkNotNull(component.apiService(),
                                           "Cannot return null from a non-@Nullable component method");
    }
  }
}
