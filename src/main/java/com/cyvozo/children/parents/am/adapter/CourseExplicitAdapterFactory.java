/*
 * Keeps one shared, stateless factory whose get() builds a new CourseExplicitAdapter on every
 * call, so no two injected users share an adapter.
 */
package com.cyvozo.children.parents.am.adapter;

import dagger.internal.Factory;

public final class CourseExplicitAdapterFactory implements Factory<CourseExplicitAdapter> {
  private static final CourseExplicitAdapterFactory INSTANCE = new CourseExplicitAdapterFactory();

  public static CourseExplicitAdapterFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public CourseExplicitAdapter get() {
    return new CourseExplicitAdapter();
  }
}
