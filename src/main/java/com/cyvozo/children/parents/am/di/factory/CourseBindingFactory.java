/*
 * Dagger factory that turns a FakeCourseListDataSource into an
 * AiCourseListContract.AiCourseListInteractor by passing it through
 * AiHasBoughtVModule.provideAiCourseListInteractor. get draws the data source from its provider.
 * The static provideBinding takes a data source from the caller and calls the same module method.
 * Both paths reject a null result.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.classroom.contract.AiCourseListContract;
import com.cyvozo.children.parents.am.classroom.presenter.FakeCourseListDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CourseBindingFactory implements Factory<AiCourseListContract.AiCourseListInteractor> {
  private final AiHasBoughtVModule module;

  /**
   * Source of the FakeCourseListDataSource argument. The factory reads it only inside get, never
   * in the constructor.
   */
  private final Provider<FakeCourseListDataSource> provider;

  public CourseBindingFactory(AiHasBoughtVModule module, Provider<FakeCourseListDataSource> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public AiCourseListContract.AiCourseListInteractor get() {
    // FakeCourseListDataSource is resolved on every call and passed to provideAiCourseListInteractor. A
    // null return throws NullPointerException.
    return Preconditions.checkNotNull(module.provideAiCourseListInteractor(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the constructor. The module and provider are stored as given, with no null
   * check at this point.
   */
  public static CourseBindingFactory create(AiHasBoughtVModule module, Provider<FakeCourseListDataSource> provider) {
    return new CourseBindingFactory(module, provider);
  }

  /** Proxies {@link AiHasBoughtVModule#provideAiCourseListInteractor(FakeCourseListDataSource)}. */
  public static AiCourseListContract.AiCourseListInteractor provideBinding(AiHasBoughtVModule instance, FakeCourseListDataSource model) {
    return Preconditions.checkNotNull(instance.provideAiCourseListInteractor(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
