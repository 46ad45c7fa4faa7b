/*
 * Dagger factory for VideoShowAdapter, backed by AdapterModule. get and the static proxy both call
 * provideVideoShowAdapter, which builds a new adapter with the item_video_show layout.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.adapter.VideoShowAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoShowAdapterFactory implements Factory<VideoShowAdapter> {
  private final AdapterModule module;

  public VideoShowAdapterFactory(AdapterModule module) {
    this.module = module;
  }

  @Override
  public VideoShowAdapter get() {
    // Each call creates a new adapter, because the module constructs one every time. A null result
    // throws NullPointerException.
    return Preconditions.checkNotNull(module.provideVideoShowAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static VideoShowAdapterFactory create(AdapterModule module) {
    return new VideoShowAdapterFactory(module);
  }

  /** Proxies {@link AdapterModule#provideVideoShowAdapter()}. */
  public static VideoShowAdapter provideVideoShowAdapter(AdapterModule instance) {
    return Preconditions.checkNotNull(instance.provideVideoShowAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
