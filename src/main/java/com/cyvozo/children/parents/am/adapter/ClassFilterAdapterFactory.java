/*
 * Keeps one shared, stateless factory whose get() builds a new ClassFilterAdapter on every call,
 * so no two injected users share an adapter.
 */
package com.cyvozo.children.parents.am.adapter;

import dagger.internal.Factory;

public final class ClassFilterAdapterFactory implements Factory<ClassFilterAdapter> {
  private static final ClassFilterAdapterFactory INSTANCE = new ClassFilterAdapterFactory();

  public static ClassFilterAdapterFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public ClassFilterAdapter get() {
    return new ClassFilterAdapter();
  }
}
