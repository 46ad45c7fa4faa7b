/*
 * Keeps one shared, stateless factory whose get() builds a new LatelyCourseAdapter on every call,
 * so no two injected users share an adapter.
 */
package com.cyvozo.children.parents.am.adapter;

import dagger.internal.Factory;

public final class LatelyCourseAdapterFactory implements Factory<LatelyCourseAdapter> {
  private static final LatelyCourseAdapterFactory INSTANCE = new LatelyCourseAdapterFactory();

  public static LatelyCourseAdapterFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public LatelyCourseAdapter get() {
    return new LatelyCourseAdapter();
  }
}
