/*
 * Builds the dependency graph for PracticeCenterActivity. The Builder collects a required
 * AppComponent and a PracticeCenterModule, which defaults if not supplied. initialize then chains
 * providers: the app's KidsApiService feeds a PracticeCenterModel, which becomes the
 * PracticeCenterContract.Model, which feeds a PracticeCenterPresenter. Every link and the adapter
 * are wrapped in DoubleCheck, so one component instance hands out a single model, presenter and
 * adapter however often inject runs. inject writes the presenter, then the adapter, into the
 * activity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.PracticeCenterAdapterImp;
import com.cyvozo.children.parents.am.di.factory.PracticeAdapterFactory;
import com.cyvozo.children.parents.am.di.factory.PracticeCenterModule;
import com.cyvozo.children.parents.am.di.factory.PracticeCenterPartFactory;
import com.cyvozo.children.parents.am.modules.lesson.ui.PracticeCenterActivity;
import com.cyvozo.children.parents.am.modules.lesson.ui.PracticeCenterActivityMembersInjector;
import com.cyvozo.children.parents.contract.PracticeCenterContract;
import com.cyvozo.children.parents.presenter.PracticeCenterModel;
import com.cyvozo.children.parents.presenter.PracticeCenterModel_Factory;
import com.cyvozo.children.parents.presenter2.PracticeCenterPresenter;
import com.cyvozo.children.parents.presenter2.PracticeCenterPresenter_Factory;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerPracticeCenterComponent implements PracticeCenterActivityComponent {
  /**
   * Caches the PracticeCenterModel built from the KidsApiService. The contract-Model provider
   * below reads from it.
   */
  private Provider<PracticeCenterModel> pageProvider;

  /**
   * Yields PracticeCenterContract.Model from the module's providePracticeCenter, which returns the
   * cached PracticeCenterModel object itself.
   */
  private Provider<PracticeCenterContract.Model> presenterProvider;

  /**
   * Caches the PracticeCenterPresenter built from the contract-Model provider. Its value is what
   * the activity receives as its presenter.
   */
  private Provider<PracticeCenterPresenter> modelProvider;

  /**
   * Caches the adapter made by PracticeCenterModule.providePracticeAdapter, so repeated injects
   * from this component share one adapter.
   */
  private Provider<PracticeCenterAdapterImp> adapterProvider;

  /**
   * Not cached itself: each get() asks the AppComponent for apiService again. Caching happens one
   * level up, in the PracticeCenterModel provider.
   */
  private ServiceProvider serviceProvider;

  private DaggerPracticeCenterComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory captures the provider field assigned just before it. Moving an
   * assignment earlier would hand that factory a still-null field, which fails only later, when
   * get() is called.
   */
  private void initialize(final Builder builder) {
    this.serviceProvider = new ServiceProvider(builder.appComponent);
    this.pageProvider = DoubleCheck.provider(PracticeCenterModel_Factory.create(serviceProvider));
    this.presenterProvider =
        DoubleCheck.provider(PracticeCenterPartFactory.create(builder.presenterModule, pageProvider));
    this.modelProvider =
        DoubleCheck.provider(PracticeCenterPresenter_Factory.create(presenterProvider));
    this.adapterProvider =
        DoubleCheck.provider(PracticeAdapterFactory.create(builder.presenterModule));
  }

  @Override
  public void inject(PracticeCenterActivity activity) {
    injectActivity(activity);
  }

  private PracticeCenterActivity injectActivity(PracticeCenterActivity instance) {
    // The presenter goes in through the base-class injector and the adapter through the activity's
    // own injector. Both providers are DoubleCheck-wrapped, so injecting a second activity with
    // this component reuses the same objects.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, modelProvider.get());
    PracticeCenterActivityMembersInjector.injectAdapter(instance, adapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private PracticeCenterModule presenterModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public PracticeCenterActivityComponent build() {
      // The module has a no-argument constructor, so a default is created when none was set. The
      // AppComponent has no default, and build() fails with IllegalStateException without it.
      if (presenterModule == null) {
        this.presenterModule = new PracticeCenterModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPracticeCenterComponent(this);
    }

    /**
     * checkNotNull rejects null here, so build() creates the default module only when this setter
     * was never called.
     */
    public Builder practiceCenterModule(PracticeCenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.apiService() to a Provider so the model factory can take it. A null
   * service throws NullPointerException with the message below.
   */
  private static class ServiceProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    ServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      return Preconditions.checkNotNull(appComponent.apiService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
