/*
 * Bridges a provider of the concrete TestCenterInteractorImpl to the interface that test-center
 * consumers ask for. get() first pulls an implementation, then lets the module decide what to
 * return for the interface. Nothing is cached here, so any single-instance behaviour must come
 * from whatever wraps this factory.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.testcenter.contract.TestCenterContract;
import com.cyvozo.children.parents.testcenter.interactor.TestCenterInteractorImpl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies TestCenterContract.TestCenterInteractor through TestCenterModule.provideTestCenterInteractor, using
 * a TestCenterInteractorImpl from the provider.
 */
public final class AutoDetectFactory implements Factory<TestCenterContract.TestCenterInteractor> {

    private final TestCenterModule module;

    /**
     * Resolved on every get(). If it builds new objects each time, so does this factory.
     */
    private final Provider<TestCenterInteractorImpl> interactorProvider;

    public AutoDetectFactory(TestCenterModule module,
                                    Provider<TestCenterInteractorImpl> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    /**
     * Stores both arguments without checks, so a null provider fails only when get() runs.
     */
    public static AutoDetectFactory create(TestCenterModule module,
                                                  Provider<TestCenterInteractorImpl> interactorProvider) {
        return new AutoDetectFactory(module, interactorProvider);
    }

    /**
     * A null from provideTestCenterInteractor throws NullPointerException with this message.
     */
    public static TestCenterContract.TestCenterInteractor provideAutoDetect(TestCenterModule instance,
                                                                         TestCenterInteractorImpl model) {
        return Preconditions.checkNotNull(instance.provideTestCenterInteractor(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TestCenterContract.TestCenterInteractor get() {
        // The provider runs before the module. A failure while building the implementation
        // surfaces before provideTestCenterInteractor is reached.
        return provideAutoDetect(module, interactorProvider.get());
    }
}
