/*
 * Keeps one shared, stateless factory whose get() builds a new ChangeCourseAdapter on every call,
 * so no two injected users share an adapter.
 */
package com.cyvozo.children.parents.am.adapter;

import dagger.internal.Factory;

public final class ChangeCourseAdapterFactory implements Factory<ChangeCourseAdapter> {
  private static final ChangeCourseAdapterFactory INSTANCE = new ChangeCourseAdapterFactory();

  public static ChangeCourseAdapterFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public ChangeCourseAdapter get() {
    return new ChangeCourseAdapter();
  }
}
