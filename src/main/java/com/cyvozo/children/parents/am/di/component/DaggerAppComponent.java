/*
 * Holds the app-wide object graph: an Application, Gson, a HeaderStore, an OkHttpClient carrying
 * four interceptors, and the KidsApiService built on top of them. initialize() chains memoized
 * providers so each object is made once, on first request, and then shared by every caller of this
 * component, including the screen components that depend on AppComponent. Builder.build() requires
 * an ApplicationModule and falls back to a new NetworkModule when none is given.
 */
package com.cyvozo.children.parents.am.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.di.factory.ApiServiceFactory;
import com.cyvozo.children.parents.am.di.factory.ApplicationCacheFactory;
import com.cyvozo.children.parents.am.di.factory.ApplicationFactory;
import com.cyvozo.children.parents.am.di.factory.ApplicationModule;
import com.cyvozo.children.parents.am.di.factory.ConfigFactory;
import com.cyvozo.children.parents.am.di.factory.DataConverterFactory;
import com.cyvozo.children.parents.am.di.factory.NetworkModule;
import com.cyvozo.children.parents.am.di.factory.ServiceClientFactory;
import com.cyvozo.children.parents.am.di.factory.ServiceFactory;
import com.cyvozo.children.parents.am.di.factory.ServiceFactory2;
import com.cyvozo.children.parents.am.di.factory.UtilFactory;
import com.cyvozo.lib_common.network.EncryptInterceptor;
import com.cyvozo.lib_common.network.HeaderInterceptor;
import com.cyvozo.lib_common.network.HeaderStore;
import com.cyvozo.lib_common.network.OfflineCacheInterceptor;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class DaggerAppComponent implements AppComponent {
  private Provider<HttpLoggingInterceptor> logInterceptorProvider;

  /**
   * Memoized Application from ApplicationModule; it is also an input to the offline cache
   * interceptor and to the HTTP client.
   */
  private Provider<Application> applicationProvider;

  private Provider<Gson> gsonProvider;

  private Provider<HeaderStore> headerStoreProvider;

  private Provider<OfflineCacheInterceptor> offlineCacheInterceptorProvider;

  private Provider<HeaderInterceptor> headerInterceptorProvider;

  private Provider<EncryptInterceptor> encryptInterceptorProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<KidsApiService> apiServiceProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Leaf providers (application, Gson, logging interceptor) come first, then the interceptors that
   * need them, then the client, then the API service; a provider must be assigned before any later
   * create call reads its field.
   */
  private void initialize(final Builder builder) {
    this.applicationProvider = DoubleCheck.provider(ApplicationFactory.create(builder.applicationModule));
    this.gsonProvider = DoubleCheck.provider(ServiceFactory.create(builder.networkModule));
    this.logInterceptorProvider = DoubleCheck.provider(ServiceFactory2.create(builder.networkModule));
    this.offlineCacheInterceptorProvider =
        DoubleCheck.provider(
            ApplicationCacheFactory.create(builder.networkModule, applicationProvider));
    this.headerStoreProvider = DoubleCheck.provider(ConfigFactory.create(builder.networkModule));
    // This depends on headerStoreProvider being assigned on the line above.
    this.headerInterceptorProvider =
        DoubleCheck.provider(
            DataConverterFactory.create(builder.networkModule, headerStoreProvider));
    this.encryptInterceptorProvider =
        DoubleCheck.provider(UtilFactory.create(builder.networkModule));
    // The client depends on the application plus the logging, offline cache, header and encrypt
    // interceptor providers, all of which must already be set above.
    this.okHttpClientProvider =
        DoubleCheck.provider(
            ServiceClientFactory.create(
                builder.networkModule,
                applicationProvider,
                logInterceptorProvider,
                offlineCacheInterceptorProvider,
                headerInterceptorProvider,
                encryptInterceptorProvider));
    // Last in the chain, the API service takes the shared Gson and OkHttpClient providers.
    this.apiServiceProvider =
        DoubleCheck.provider(
            ApiServiceFactory.create(
                builder.networkModule, gsonProvider, okHttpClientProvider));
  }

  @Override
  public Application getContext() {
    // Each accessor returns the memoized instance, so repeated calls to this getter and the ones
    // below yield the same object.
    return applicationProvider.get();
  }

  @Override
  public Gson gson() {
    return gsonProvider.get();
  }

  @Override
  public HeaderStore headerStore() {
    return headerStoreProvider.get();
  }

  @Override
  public KidsApiService apiService() {
    return apiServiceProvider.get();
  }

  @Override
  public OkHttpClient httpClient() {
    return okHttpClientProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private NetworkModule networkModule;

    private Builder() {}

    public AppComponent build() {
      // Example: builder().build() with nothing set throws an IllegalStateException naming
      // ApplicationModule, while builder().applicationModule(m).build() succeeds with a new
      // NetworkModule.
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Passing null throws NullPointerException instead of selecting the default NetworkModule.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
