package com.cyvozo.children.parents.am.adapter;

import f.l.e_2;

/**
 * One shared instance; get() builds a new LatelyCourseAdapter on every call.
 */
public final class LatelyCourseAdapterFactory implements e_2<LatelyCourseAdapter> {
  private static final LatelyCourseAdapterFactory INSTANCE = new LatelyCourseAdapterFactory();

  public static LatelyCourseAdapterFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public LatelyCourseAdapter get() {
    return new LatelyCourseAdapter();
  }
}
