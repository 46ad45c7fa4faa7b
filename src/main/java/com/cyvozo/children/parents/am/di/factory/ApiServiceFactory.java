/*
 * Dagger factory for KidsApiService. get pulls a Gson and then an OkHttpClient from their
 * providers and passes both to NetworkModule.provideApi. The static provideApi makes the same call
 * with arguments the caller already holds. The factory keeps no result, so each get calls the
 * module again.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.google.gson.Gson;
import com.cyvozo.children.parents.am.service2.KidsApiService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class ApiServiceFactory implements Factory<KidsApiService> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  public ApiServiceFactory(
      NetworkModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public KidsApiService get() {
    // Both dependencies are resolved again on every call. A null service from the module throws
    // NullPointerException here.
    return Preconditions.checkNotNull(module.provideApi(gsonProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiServiceFactory create(
      NetworkModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    return new ApiServiceFactory(module, gsonProvider, clientProvider);
  }

  /** Proxies {@link NetworkModule#provideApi(Gson, OkHttpClient)}. */
  public static KidsApiService provideApi(
      NetworkModule instance, Gson gson, OkHttpClient client) {
    return Preconditions.checkNotNull(instance.provideApi(gson, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
