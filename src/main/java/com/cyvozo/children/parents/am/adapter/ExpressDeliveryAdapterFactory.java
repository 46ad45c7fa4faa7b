/*
 * Keeps one shared, stateless factory whose get() builds a new ExpressDeliveryAdapter on every
 * call, so no two injected users share an adapter.
 */
package com.cyvozo.children.parents.am.adapter;

import dagger.internal.Factory;

public final class ExpressDeliveryAdapterFactory implements Factory<ExpressDeliveryAdapter> {
  private static final ExpressDeliveryAdapterFactory INSTANCE = new ExpressDeliveryAdapterFactory();

  public static ExpressDeliveryAdapterFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public ExpressDeliveryAdapter get() {
    return new ExpressDeliveryAdapter();
  }
}
