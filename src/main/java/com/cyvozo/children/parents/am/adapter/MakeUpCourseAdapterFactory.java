/*
 * Keeps one shared, stateless factory whose get() builds a new MakeUpCourseAdapter on every call,
 * so no two injected users share an adapter.
 */
package com.cyvozo.children.parents.am.adapter;

import dagger.internal.Factory;

public final class MakeUpCourseAdapterFactory implements Factory<MakeUpCourseAdapter> {
  private static final MakeUpCourseAdapterFactory INSTANCE = new MakeUpCourseAdapterFactory();

  public static MakeUpCourseAdapterFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public MakeUpCourseAdapter get() {
    return new MakeUpCourseAdapter();
  }
}
