/*
 * Calls PracticeCenterModule.providePracticeAdapter on each get(). DaggerPracticeCenterComponent
 * wraps it in DoubleCheck, so one activity graph gets a single adapter.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.adapter.PracticeCenterAdapterImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PracticeAdapterFactory implements Factory<PracticeCenterAdapterImp> {
  private final PracticeCenterModule module;

  public PracticeAdapterFactory(PracticeCenterModule module) {
    this.module = module;
  }

  public static PracticeAdapterFactory create(PracticeCenterModule module) {
    return new PracticeAdapterFactory(module);
  }

  /**
   * A null adapter from the module throws NullPointerException with this message.
   */
  public static PracticeCenterAdapterImp providePracticeAdapterInstance(PracticeCenterModule instance) {
    return Preconditions.checkNotNull(
        instance.providePracticeAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PracticeCenterAdapterImp get() {
    // Delegates on every call and keeps nothing between calls.
    return providePracticeAdapterInstance(module);
  }
}
