/*
 * Keeps one shared, stateless factory whose get() builds a new NewsSingleAdapter on every call, so
 * no two injected users share an adapter.
 */
package com.cyvozo.children.parents.am.adapter;

import dagger.internal.Factory;

public final class NewsSingleAdapterFactory implements Factory<NewsSingleAdapter> {
  private static final NewsSingleAdapterFactory INSTANCE = new NewsSingleAdapterFactory();

  public static NewsSingleAdapterFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public NewsSingleAdapter get() {
    return new NewsSingleAdapter();
  }
}
