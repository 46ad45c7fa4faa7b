package com.cyvozo.children.parents.am.adapter;

import f.l.e_2;

/**
 * One shared instance; get() returns a new ClassFilterAdapter on every call.
 */
public final class ClassFilterAdapterFactory implements e_2<ClassFilterAdapter> {
  private static final ClassFilterAdapterFactory INSTANCE = new ClassFilterAdapterFactory();

  public static ClassFilterAdapterFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public ClassFilterAdapter get() {
    return new ClassFilterAdapter();
  }
}
