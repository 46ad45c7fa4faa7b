package com.cyvozo.children.parents.am.di.component;

import static dagger.internal.Preconditions.checkNotNull;

import com.cyvozo.children.parents.am.adapter.AccompanyAdapter;
import com.cyvozo.children.parents.am.di.factory.AccompanyAdapterFactory;
import com.cyvozo.children.parents.am.di.factory.AccompanyModule;
import com.cyvozo.children.parents.am.di.factory.ClassBindingFactory;
import com.cyvozo.children.parents.am.lessonpreview.LessonEntryPresenter;
import com.cyvozo.children.parents.am.lessonpreview.LessonEntryPresenterFactory;
import com.cyvozo.children.parents.am.modules.accompany.ui.AccompanyFragment;
import com.cyvozo.children.parents.am.modules.accompany.ui.AccompanyFragmentMembersInjector;
import com.cyvozo.children.parents.am.mvp.supervise.contract.SuperviseContract2;
import com.cyvozo.children.parents.am.mvp.supervise.model.SuperviseInteractor2;
import com.cyvozo.children.parents.am.mvp.supervise.model.SupervisePresenterProvider;
import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Object graph for AccompanyFragment (AccompanyFragmentComponent): the adapter and the interactor
 * binding of AccompanyModule, kept once per component, and the presenter on the interactor.
 */
public final class DaggerAccompanyFragmentComponent implements AccompanyFragmentComponent {
  private Provider<AccompanyAdapter> provideAccompanyAdapterProvider;

  private Provider<LessonEntryPresenter> lessonEntryPresenterProvider;

  private DaggerAccompanyFragmentComponent(Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    final AccompanyModule module = builder.accompanyModule;
    Provider<KidsApiService> apiServiceProvider = () -> checkNotNull(appComponent.apiService(),
        "Cannot return null from a non-@Nullable component method");
    Provider<SuperviseInteractor2> interactorProvider = SupervisePresenterProvider.create(apiServiceProvider);
    Provider<SuperviseContract2.Interactor> provideAccompanyProvider =
        DoubleCheck.provider(ClassBindingFactory.create(module, interactorProvider));
    this.provideAccompanyAdapterProvider = DoubleCheck.provider(AccompanyAdapterFactory.create(module));
    this.lessonEntryPresenterProvider = DoubleCheck.provider(LessonEntryPresenterFactory.create(provideAccompanyProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(AccompanyFragment fragment) {
    AccompanyFragmentMembersInjector.create(lessonEntryPresenterProvider, provideAccompanyAdapterProvider)
        .injectMembers(fragment);
  }

  public static final class Builder {
    private AccompanyModule accompanyModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder accompanyModule(AccompanyModule accompanyModule) {
      this.accompanyModule = checkNotNull(accompanyModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }

    public AccompanyFragmentComponent build() {
      if (accompanyModule == null) {
        this.accompanyModule = new AccompanyModule();
      }
      checkNotNull(appComponent, AppComponent.class.getCanonicalName() + " must be set");
      return new DaggerAccompanyFragmentComponent(this);
    }
  }
}
