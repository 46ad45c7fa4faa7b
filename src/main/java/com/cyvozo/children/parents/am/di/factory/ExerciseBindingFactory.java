/*
 * Dagger factory for CourseFilterContract.Model. get obtains a CourseFilterRepository from its
 * provider and passes it through ChapterBindingModule.provideBinding, which returns the same
 * object typed as the model interface. The static provideBinding skips the provider and uses a
 * repository the caller supplies.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.schedule.contract.CourseFilterContract;
import com.cyvozo.children.parents.am.schedule.impl.CourseFilterRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExerciseBindingFactory implements Factory<CourseFilterContract.Model> {
  private final ChapterBindingModule module;

  private final Provider<CourseFilterRepository> provider;

  public ExerciseBindingFactory(ChapterBindingModule module, Provider<CourseFilterRepository> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public CourseFilterContract.Model get() {
    // The provider lookup runs before the module call on every get. Because the module returns its
    // argument, a null from the provider ends in NullPointerException at this check.
    return Preconditions.checkNotNull(module.provideBinding(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ExerciseBindingFactory create(ChapterBindingModule module, Provider<CourseFilterRepository> provider) {
    return new ExerciseBindingFactory(module, provider);
  }

  /** Proxies {@link ChapterBindingModule#provideBinding(CourseFilterRepository)}. */
  public static CourseFilterContract.Model provideBinding(ChapterBindingModule instance, CourseFilterRepository model) {
    return Preconditions.checkNotNull(instance.provideBinding(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
