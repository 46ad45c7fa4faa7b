package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.ChildBindingFactory;
import com.cyvozo.children.parents.am.di.factory.ChildBindingModule;
import com.cyvozo.children.parents.am.di.factory.LessonModule;
import com.cyvozo.children.parents.am.modules.lesson.ui.LessonFragment;
import com.cyvozo.children.parents.am.modules.lesson.ui.LessonFragmentMembersInjector;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.contract.LessonViewPagerContract;
import com.cyvozo.children.parents.presenter.LessonViewPagerModel;
import com.cyvozo.children.parents.presenter.LessonViewPagerModel_Factory;
import com.cyvozo.children.parents.presenter2.LessonViewPagerPresenter;
import com.cyvozo.children.parents.presenter2.LessonViewPagerPresenter_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires LessonFragment: model, its contract binding through ChildBindingModule, then the presenter.
 */
public final class LessonFragmentComponentImpl implements LessonFragmentComponent {
  private Provider<LessonViewPagerModel> modelProvider;

  private Provider<LessonViewPagerContract.Model> bindingProvider;

  private Provider<LessonViewPagerPresenter> presenterProvider;

  private LessonFragmentComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    Provider<KidsApiService> apiServiceProvider = () -> Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
    this.modelProvider = DoubleCheck.provider(LessonViewPagerModel_Factory.create(apiServiceProvider));
    this.bindingProvider = DoubleCheck.provider(ChildBindingFactory.create(builder.childBindingModule, modelProvider));
    this.presenterProvider = DoubleCheck.provider(LessonViewPagerPresenter_Factory.create(bindingProvider));
  }

  @Override
  public void inject(LessonFragment fragment) {
    LessonFragmentMembersInjector.create(presenterProvider).injectMembers(fragment);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private ChildBindingModule childBindingModule;

    private Builder() {
    }

    public LessonFragmentComponent build() {
      if (childBindingModule == null) {
        this.childBindingModule = new ChildBindingModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new LessonFragmentComponentImpl(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder childBindingModule(ChildBindingModule childBindingModule) {
      this.childBindingModule = Preconditions.checkNotNull(childBindingModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public Builder lessonModule(LessonModule lessonModule) {
      Preconditions.checkNotNull(lessonModule);
      return this;
    }
  }
}
