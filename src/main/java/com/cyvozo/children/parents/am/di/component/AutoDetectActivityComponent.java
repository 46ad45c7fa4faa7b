/*
 * Wires the auto-detect screen in a chain: an AppComponent supplies the KidsApiService, which
 * feeds an AutoDetectInteractorImpl, which feeds the AutoDetectPresenter that inject() places into
 * the activity. initialize() builds the providers once, and each is wrapped so its object is
 * created on first use and then reused for the lifetime of this component. A component can only
 * come from Builder.build(), which refuses to run without an AppComponent.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.di.factory.SocketIoModule;
import com.cyvozo.children.parents.am.modules.autodetect.AutoDetectActivity;
import com.cyvozo.children.parents.am.modules.autodetect.AutoDetectHelperFactory;
import com.cyvozo.children.parents.am.modules.autodetect.AutoDetectInteractorImpl;
import com.cyvozo.children.parents.am.modules.autodetect.AutoDetectPresenter;
import com.cyvozo.children.parents.am.modules.autodetect.AutoDetectPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class AutoDetectActivityComponent implements AutoDetectActivityComponentBuilder {
  private Provider<AutoDetectInteractorImpl> interactorProvider;

  private Provider<AutoDetectPresenter> presenterProvider;

  private ComponentProvider componentProvider;

  private AutoDetectActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory receives the provider field assigned on the line before it,
   * so moving a line up would hand that factory null.
   */
  private void initialize(final Builder builder) {
    this.componentProvider = new ComponentProvider(builder.appComponent);
    this.interactorProvider =
        DoubleCheck.provider(AutoDetectHelperFactory.create(componentProvider));
    this.presenterProvider =
        DoubleCheck.provider(AutoDetectPresenterFactory.create(interactorProvider));
  }

  @Override
  public void inject(AutoDetectActivity autoDetectActivity) {
    injectAutoDetectActivity(autoDetectActivity);
  }

  private AutoDetectActivity injectAutoDetectActivity(AutoDetectActivity instance) {
    // The presenter is cached, so injecting two activities with one component gives both the same
    // presenter instance.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public AutoDetectActivityComponentBuilder build() {
      // Building without a call to appComponent(...) fails here with an IllegalStateException
      // whose message names AppComponent.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new AutoDetectActivityComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder socketIoModule(SocketIoModule socketIoModule) {
      // A null module still throws NullPointerException, even though a non-null one is then
      // discarded.
      Preconditions.checkNotNull(socketIoModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Exposes AppComponent.apiService() as a Provider. It keeps no cache of its own and throws
   * NullPointerException if that method returns null.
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
