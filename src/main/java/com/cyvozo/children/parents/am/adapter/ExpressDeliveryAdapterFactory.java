package com.cyvozo.children.parents.am.adapter;

import f.l.e_2;

/**
 * One shared instance; get() builds a new ExpressDeliveryAdapter on every call.
 */
public final class ExpressDeliveryAdapterFactory implements e_2<ExpressDeliveryAdapter> {
  private static final ExpressDeliveryAdapterFactory INSTANCE = new ExpressDeliveryAdapterFactory();

  public static ExpressDeliveryAdapterFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public ExpressDeliveryAdapter get() {
    return new ExpressDeliveryAdapter();
  }
}
