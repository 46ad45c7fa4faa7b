/*
 * Puts the Application passed to the constructor into a @Singleton graph.
 */
package com.cyvozo.children.parents.am.di.factory;

import android.app.Application;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class ApplicationModule {

    /**
     * Set once in the constructor and returned as-is by provideApplication.
     */
    Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public Application provideApplication() {
        return application;
    }
}
