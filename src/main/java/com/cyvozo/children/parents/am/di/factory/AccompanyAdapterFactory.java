/*
 * Obtains an AccompanyAdapter by calling AccompanyModule.provideAccompanyAdapter each time get()
 * runs, and keeps no instance of its own.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.adapter.AccompanyAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccompanyAdapterFactory implements Factory<AccompanyAdapter> {
    private final AccompanyModule module;

    public AccompanyAdapterFactory(AccompanyModule module) {
        this.module = module;
    }

    public static AccompanyAdapterFactory create(AccompanyModule module) {
        return new AccompanyAdapterFactory(module);
    }

    /**
     * Static, so wiring code can build the adapter without a factory object. A null from the
     * module throws NullPointerException with this message.
     */
    public static AccompanyAdapter provideAccompanyAdapterInstance(AccompanyModule instance) {
        return Preconditions.checkNotNull(
                instance.provideAccompanyAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AccompanyAdapter get() {
        // Each call reaches the module, which constructs a new adapter, unless a caching wrapper
        // sits in front of this factory.
        return provideAccompanyAdapterInstance(module);
    }
}
