package com.cyvozo.children.parents.am.adapter;

import f.l.e_2;

/**
 * One shared instance; get() builds a new ChangeCourseAdapter on every call.
 */
public final class ChangeCourseAdapterFactory implements e_2<ChangeCourseAdapter> {
  private static final ChangeCourseAdapterFactory INSTANCE = new ChangeCourseAdapterFactory();

  public static ChangeCourseAdapterFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public ChangeCourseAdapter get() {
    return new ChangeCourseAdapter();
  }
}
