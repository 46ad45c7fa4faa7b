/*
 * Keeps one shared, stateless factory whose get() builds a new ReserveCourseHistoryAdapter on
 * every call, so no two injected users share an adapter.
 */
package com.cyvozo.children.parents.am.adapter;

import dagger.internal.Factory;

public final class ReserveCourseHistoryAdapterFactory implements Factory<ReserveCourseHistoryAdapter> {
  private static final ReserveCourseHistoryAdapterFactory INSTANCE = new ReserveCourseHistoryAdapterFactory();

  public static ReserveCourseHistoryAdapterFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public ReserveCourseHistoryAdapter get() {
    return new ReserveCourseHistoryAdapter();
  }
}
