package com.cyvozo.children.parents.am.adapter;

import f.l.e_2;

/**
 * One shared instance; get() builds a new CourseExplicitAdapter on every call.
 */
public final class CourseExplicitAdapterFactory implements e_2<CourseExplicitAdapter> {
  private static final CourseExplicitAdapterFactory INSTANCE = new CourseExplicitAdapterFactory();

  public static CourseExplicitAdapterFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public CourseExplicitAdapter get() {
    return new CourseExplicitAdapter();
  }
}
