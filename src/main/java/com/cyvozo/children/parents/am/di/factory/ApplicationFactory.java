/*
 * Exposes the Application stored in ApplicationModule as a Factory. Every get() returns the
 * module's field, so the same object comes back each time.
 */
package com.cyvozo.children.parents.am.di.factory;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<Application> {
    private final ApplicationModule module;

    public ApplicationFactory(ApplicationModule module) {
        this.module = module;
    }

    public static ApplicationFactory create(ApplicationModule module) {
        return new ApplicationFactory(module);
    }

    /**
     * A null Application stored in the module surfaces here as a NullPointerException with this
     * message, not when the module is constructed.
     */
    public static Application provideApplicationInstance(ApplicationModule instance) {
        return Preconditions.checkNotNull(
                instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Application get() {
        return provideApplicationInstance(module);
    }
}
