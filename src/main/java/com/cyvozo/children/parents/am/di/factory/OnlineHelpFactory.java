/*
 * Yields OnlineHelpContract.Interactor. It asks its provider for an OnlineHelpInteractor and
 * routes it through OnlineHelpModule.provideOnlineHelp, which returns that interactor as the
 * interface. OnlineHelpModule needs an MvpLoadingView in its constructor, so it cannot be
 * defaulted and has to be supplied when the component is built.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.modules.autodetect.onlinehelp.OnlineHelpContract;
import com.cyvozo.children.parents.am.modules.autodetect.onlinehelp.OnlineHelpInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnlineHelpFactory implements Factory<OnlineHelpContract.Interactor> {

    private final OnlineHelpModule module;

    /**
     * Re-queried on each get(). This class adds no caching.
     */
    private final Provider<OnlineHelpInteractor> interactorProvider;

    public OnlineHelpFactory(OnlineHelpModule module,
                                    Provider<OnlineHelpInteractor> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    public static OnlineHelpFactory create(OnlineHelpModule module,
                                                  Provider<OnlineHelpInteractor> interactorProvider) {
        return new OnlineHelpFactory(module, interactorProvider);
    }

    /**
     * A null from provideOnlineHelp throws NullPointerException with this message.
     */
    public static OnlineHelpContract.Interactor provideOnlineHelpResult(OnlineHelpModule instance,
                                                               OnlineHelpInteractor model) {
        return Preconditions.checkNotNull(instance.provideOnlineHelp(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OnlineHelpContract.Interactor get() {
        // The interactor provider runs first, then the module, and every call repeats both.
        return provideOnlineHelpResult(module, interactorProvider.get());
    }
}
