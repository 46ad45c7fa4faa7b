package com.cyvozo.children.parents.am.di.component;

import android.app.Application;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.di.factory.ApplicationModule;
import com.cyvozo.children.parents.am.di.factory.NetworkModule;
import com.cyvozo.lib_common.network.HeaderStore;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton root graph. Dependent components see only the objects returned by these provision
 * methods.
 */
@Singleton
@Component(modules = {ApplicationModule.class, NetworkModule.class})
public interface AppComponent {
    Application getContext();

    KidsApiService apiService();

    e.e.a.f_2 networkClient();

    HeaderStore commonService();

    k.z httpClient();

}
