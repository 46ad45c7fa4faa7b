/*
 * Assembles the HTTP client from five resolved inputs: the Application and four interceptors
 * (logging, offline cache, header and encrypt), all handed to NetworkModule.provideOkHttpClient.
 * The HeaderInterceptor input is the type DataConverterFactory yields, and that factory in turn
 * needs a HeaderStore of the kind ConfigFactory supplies. The client therefore sits at the end of
 * that chain: store, then header interceptor, then client.
 */
package com.cyvozo.children.parents.am.di.factory;

import android.app.Application;

import com.cyvozo.lib_common.network.EncryptInterceptor;
import com.cyvozo.lib_common.network.HeaderInterceptor;
import com.cyvozo.lib_common.network.OfflineCacheInterceptor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Produces the OkHttpClient returned by NetworkModule.provideOkHttpClient. This class calls it on every
 * get() and caches nothing, so any single instance must come from a caching wrapper.
 */
public final class ServiceClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * Passed to the module along with the interceptors. How the module uses it is decided there.
   */
  private final Provider<Application> applicationProvider;

  /**
   * Each interceptor provider is queried on every get(). Unless they cache, each client receives
   * fresh interceptor objects.
   */
  private final Provider<HttpLoggingInterceptor> logInterceptorProvider;

  private final Provider<OfflineCacheInterceptor> cacheProvider;

  private final Provider<HeaderInterceptor> headerInterceptorProvider;

  private final Provider<EncryptInterceptor> encryptInterceptorProvider;

  /**
   * Stores all six arguments without null checks, so a null provider fails only when get()
   * dereferences it.
   */
  public ServiceClientFactory(
      NetworkModule module,
      Provider<Application> applicationProvider,
      Provider<HttpLoggingInterceptor> logInterceptorProvider,
      Provider<OfflineCacheInterceptor> cacheProvider,
      Provider<HeaderInterceptor> headerInterceptorProvider,
      Provider<EncryptInterceptor> encryptInterceptorProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.logInterceptorProvider = logInterceptorProvider;
    this.cacheProvider = cacheProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.encryptInterceptorProvider = encryptInterceptorProvider;
  }

  /**
   * Same parameter order as the constructor. The Provider type arguments all differ, so swapped
   * arguments fail to compile.
   */
  public static ServiceClientFactory create(NetworkModule module,
      Provider<Application> applicationProvider,
      Provider<HttpLoggingInterceptor> logInterceptorProvider,
      Provider<OfflineCacheInterceptor> cacheProvider,
      Provider<HeaderInterceptor> headerInterceptorProvider,
      Provider<EncryptInterceptor> encryptInterceptorProvider) {
    return new ServiceClientFactory(module, applicationProvider, logInterceptorProvider, cacheProvider, headerInterceptorProvider, encryptInterceptorProvider);
  }

  /**
   * Arguments reach provideOkHttpClient in this order: application, HttpLoggingInterceptor, offline cache,
   * header interceptor, encrypt interceptor. A null result throws NullPointerException.
   */
  public static OkHttpClient provideService(NetworkModule instance,
      Application application,
      HttpLoggingInterceptor logInterceptor,
      OfflineCacheInterceptor cache, HeaderInterceptor headerInterceptor, EncryptInterceptor encryptInterceptor) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(application, logInterceptor, cache, headerInterceptor, encryptInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates these arguments left to right, so the providers run in parameter order, and
    // the first one that throws stops the rest from being queried. The module is called only after
    // all five have returned.
    return provideService(module, applicationProvider.get(), logInterceptorProvider.get(), cacheProvider.get(), headerInterceptorProvider.get(), encryptInterceptorProvider.get());
  }
}
