/*
 * Dagger provider for UploadPicAdapter: create() returns one shared factory instance, and each
 * get() call builds a new adapter.
 */
package com.cyvozo.children.parents.am.modules.video.uploadpic.adapter;

import dagger.internal.Factory;

public final class UploadPicAdapter_Factory implements Factory<UploadPicAdapter> {
  private static final UploadPicAdapter_Factory INSTANCE = new UploadPicAdapter_Factory();

  public static UploadPicAdapter_Factory create() {
    return INSTANCE;
  }

  @Override
  public UploadPicAdapter get() {
    return new UploadPicAdapter();
  }
}
