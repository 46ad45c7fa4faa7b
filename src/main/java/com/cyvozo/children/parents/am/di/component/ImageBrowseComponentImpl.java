package com.cyvozo.children.parents.am.di.component;

import static dagger.internal.Preconditions.checkNotNull;

import com.cyvozo.children.parents.am.adapter.ImageBrowseAdapter;
import com.cyvozo.children.parents.am.data.PlainModelFactory;
import com.cyvozo.children.parents.am.data.PlainModelImpl;
import com.cyvozo.children.parents.am.di.factory.ImageBrowseModule;
import com.cyvozo.children.parents.am.modules.main.ui.ImageBrowseActivity;
import com.cyvozo.children.parents.am.modules.main.ui.ImageBrowseActivityInjector;
import com.cyvozo.children.parents.am.mvp.contract.PlainContract;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.home.presenter.CoursePresenter;
import com.cyvozo.children.parents.home.presenter.CoursePresenterFactory;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Object graph for ImageBrowseActivity (ImageBrowseActivityComponent): the adapter and the plain
 * model binding of ImageBrowseModule, each kept once per component, and the presenter on them.
 */
public final class ImageBrowseComponentImpl implements ImageBrowseActivityComponent {
  private Provider<ImageBrowseAdapter> provideImageBrowseAdapterProvider;

  private Provider<CoursePresenter> coursePresenterProvider;

  private ImageBrowseComponentImpl(Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    final ImageBrowseModule module = builder.imageBrowseModule;
    Provider<KidsApiService> apiServiceProvider = () -> checkNotNull(appComponent.apiService(),
        "Cannot return null from a non-@Nullable component method");
    Provider<PlainModelImpl> plainModelImplProvider = PlainModelFactory.create(apiServiceProvider);
    Provider<PlainContract.PlainModel> provideBindingProvider = DoubleCheck.provider(() -> checkNotNull(
        module.provideBinding(plainModelImplProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"));
    this.provideImageBrowseAdapterProvider = DoubleCheck.provider(() -> checkNotNull(
        module.provideImageBrowseAdapter(), "Cannot return null from a non-@Nullable @Provides method"));
    this.coursePresenterProvider = CoursePresenterFactory.of(provideBindingProvider);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(ImageBrowseActivity activity) {
    ImageBrowseActivityInjector.create(coursePresenterProvider, provideImageBrowseAdapterProvider)
        .injectMembers(activity);
  }

  public static final class Builder {
    private ImageBrowseModule imageBrowseModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder imageBrowseModule(ImageBrowseModule imageBrowseModule) {
      this.imageBrowseModule = checkNotNull(imageBrowseModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }

    public ImageBrowseActivityComponent build() {
      checkNotNull(imageBrowseModule, ImageBrowseModule.class.getCanonicalName() + " must be set");
      checkNotNull(appComponent, AppComponent.class.getCanonicalName() + " must be set");
      return new ImageBrowseComponentImpl(this);
    }
  }
}
