/*
 * Injects a LessonCheckPresenter into BaseJoinFragment. The builder requires only an AppComponent.
 * In initialize, the AppComponent's API service is wrapped in AppComponentProvider and used to
 * build a cached AiClassRemoteDataSource, and a cached LessonCheckPresenter is built from that
 * data source. Because both providers use DoubleCheck, every fragment injected through one
 * component instance receives the same presenter.
 */
package com.cyvozo.children.parents.am.di.component;

import static dagger.internal.Preconditions.checkNotNull;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.modules.aiclass.ui.BaseJoinFragment;
import com.cyvozo.children.parents.am.classroom.presenter.AiClassRemoteDataSource;
import com.cyvozo.children.parents.am.classroom.presenter.AiClassRemoteDataSourceFactory;
import com.cyvozo.children.parents.am.classroom.presenter2.LessonCheckPresenter;
import com.cyvozo.children.parents.am.classroom.presenter2.LessonCheckPresenter_Factory;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class BaseJoinComponent implements BaseJoinFragmentComponent {
  private Provider<AiClassRemoteDataSource> joinRepository;

  private Provider<LessonCheckPresenter> joinViewModelFactory;

  private AppComponentProvider appComponentProvider;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The presenter is the only member this component sets on the fragment.
   */
  private BaseJoinFragment injectBaseJoinFragment(BaseJoinFragment instance) {
    BaseMvpFragmentMembersInjector.injectPresenter(instance, joinViewModelFactory.get());
        return instance;
  }

  private BaseJoinComponent(Builder builder) {
    initialize(builder);
  }

  private void initialize(final Builder builder) {
    this.appComponentProvider = new AppComponentProvider(builder.appComponent);
    // Must be assigned before joinViewModelFactory, which takes this provider as its input.
    this.joinRepository =
        DoubleCheck.provider(AiClassRemoteDataSourceFactory.create(appComponentProvider));
    this.joinViewModelFactory = DoubleCheck.provider(LessonCheckPresenter_Factory
        .create(joinRepository));
  }

  @Override
  public void inject(BaseJoinFragment fragment) {
    injectBaseJoinFragment(fragment);
  }

  /**
   * Reads apiService from AppComponent on each get. A null result throws NullPointerException
   * instead of reaching the data source.
   */
  private static class AppComponentProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    AppComponentProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      return checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable "
          + "component method");
    }
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * There is no module to default here, so the only check is that an AppComponent was set;
     * otherwise build throws IllegalStateException.
     */
    public BaseJoinFragmentComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName()
            + " must be set");
      }
      return new BaseJoinComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }
}
