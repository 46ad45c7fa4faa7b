/*
 * Singleton-scoped root Dagger component built from ApplicationModule and NetworkModule. Dependent
 * components in this package can see only what its provision methods expose. The component
 * implementations here mainly draw on apiService().
 */
package com.cyvozo.children.parents.am.di.component;

import android.app.Application;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.di.factory.ApplicationModule;
import com.cyvozo.children.parents.am.di.factory.NetworkModule;
import com.cyvozo.lib_common.network.HeaderStore;
import com.google.gson.Gson;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@Singleton
@Component(modules = {ApplicationModule.class, NetworkModule.class})
public interface AppComponent {
    Application getContext();

    KidsApiService apiService();

    Gson gson();

    HeaderStore headerStore();

    OkHttpClient httpClient();

}
