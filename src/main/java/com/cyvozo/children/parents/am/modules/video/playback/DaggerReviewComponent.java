/*
 * Dagger component that injects KidsApiService into ReviewLessonActivity and
 * CoursewareReviewFragment, taking the service from a parent AppComponent. Callers use builder(),
 * supply appComponent and then call build(). Each inject call asks appComponent.apiService() again
 * and throws if it returns null.
 */
package com.cyvozo.children.parents.am.modules.video.playback;

import com.cyvozo.children.parents.am.di.component.AppComponent;

import dagger.internal.Preconditions;

public final class DaggerReviewComponent implements ReviewComponent {
  private AppComponent appComponent;

  private DaggerReviewComponent(Builder builder) {
    initialize(builder);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;

  }

  /**
   * Calls the members injector's static method with a service fetched from appComponent at this
   * moment, instead of going through a Provider.
   */
  private ReviewLessonActivity injectReviewLessonActivity(ReviewLessonActivity instance) {
    ReviewLessonActivity_MembersInjector.injectApiService(
        instance,
        Preconditions.checkNotNull(
            appComponent.apiService(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @Override
  public void inject(ReviewLessonActivity activity) {
    injectReviewLessonActivity(activity);
  }

  private CoursewareReviewFragment injectCoursewareReviewFragment(
      CoursewareReviewFragment instance) {
    CoursewareReviewFragment_MembersInjector.injectApiService(
        instance,
        Preconditions.checkNotNull(
            appComponent.apiService(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @Override
  public void inject(CoursewareReviewFragment fragment) {
    injectCoursewareReviewFragment(fragment);
  }

  /**
   * appComponent(...) rejects null, and build() refuses to run until it has been called. A built
   * component therefore always holds a non-null AppComponent.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public ReviewComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerReviewComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
