/*
 * Dagger factory for RainbowButtonAdapter: each get() asks the held RainbowButtonModule for an
 * adapter through the static provide method, which throws a NullPointerException rather than pass
 * on null.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.adapter.RainbowButtonAdapter;

public final class RainbowButtonAdapterFactory implements dagger.internal.Factory<RainbowButtonAdapter> {
    private final RainbowButtonModule module;

    public RainbowButtonAdapterFactory(RainbowButtonModule rainbowButtonModule) {
        this.module = rainbowButtonModule;
    }

    public static RainbowButtonAdapterFactory create(RainbowButtonModule rainbowButtonModule) {
        return new RainbowButtonAdapterFactory(rainbowButtonModule);
    }

    public static RainbowButtonAdapter provideRainbowButtonAdapter(RainbowButtonModule rainbowButtonModule) {
        RainbowButtonAdapter provideRainbowButtonAdapter = rainbowButtonModule.provideRainbowButtonAdapter();
        dagger.internal.Preconditions.checkNotNull(provideRainbowButtonAdapter, "Cannot return null from a non-@Nullable @Provides method");
        return provideRainbowButtonAdapter;
    }

    @Override
    public RainbowButtonAdapter get() {
        // Nothing is cached here, and the module builds a new adapter on each call, so repeated
        // get() calls return distinct objects.
        return provideRainbowButtonAdapter(this.module);
    }
}
