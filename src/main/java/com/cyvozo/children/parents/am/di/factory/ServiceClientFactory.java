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
  private final NetworkModule appModule;

  private final Provider<Application> applicationProvider;

  private final Provider<HttpLoggingInterceptor> interceptorProvider;

  private final Provider<OfflineCacheInterceptor> cacheProvider;

  /**
   * converterProvider supplies the HeaderInterceptor and loggerProvider supplies the
   * EncryptInterceptor.
   */
  private final Provider<HeaderInterceptor> converterProvider;

  private final Provider<EncryptInterceptor> loggerProvider;

  public ServiceClientFactory(
      NetworkModule appModule,
      Provider<Application> applicationProvider,
      Provider<HttpLoggingInterceptor> interceptorProvider,
      Provider<OfflineCacheInterceptor> cacheProvider,
      Provider<HeaderInterceptor> converterProvider,
      Provider<EncryptInterceptor> loggerProvider) {
    this.appModule = appModule;
    this.applicationProvider = applicationProvider;
    this.interceptorProvider = interceptorProvider;
    this.cacheProvider = cacheProvider;
    this.converterProvider = converterProvider;
    this.loggerProvider = loggerProvider;
  }

  public static ServiceClientFactory create(NetworkModule appModule,
      Provider<Application> applicationProvider,
      Provider<HttpLoggingInterceptor> interceptorProvider,
      Provider<OfflineCacheInterceptor> cacheProvider,
      Provider<HeaderInterceptor> converterProvider,
      Provider<EncryptInterceptor> loggerProvider) {
    return new ServiceClientFactory(appModule, applicationProvider, interceptorProvider, cacheProvider, converterProvider, loggerProvider);
  }

  /**
   * Arguments reach provideOkHttpClient in this order: application, HttpLoggingInterceptor, offline cache,
   * header interceptor, encrypt interceptor. A null result throws NullPointerException.
   */
  public static OkHttpClient provideService(NetworkModule instance,
      Application application,
      HttpLoggingInterceptor interceptor,
      OfflineCacheInterceptor cache, HeaderInterceptor converter, EncryptInterceptor logger) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(application, interceptor, cache, converter, logger), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OkHttpClient get() {
    // All five input providers are resolved on each call, in parameter order, before
    // provideOkHttpClient runs.
    return provideService(appModule, applicationProvider.get(), interceptorProvider.get(), cacheProvider.get(), converterProvider.get(), loggerProvider.get());
  }
}
