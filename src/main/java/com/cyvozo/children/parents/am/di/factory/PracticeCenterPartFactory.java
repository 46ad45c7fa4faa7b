/*
 * Turns a PracticeCenterModel into PracticeCenterContract.Model by passing it through
 * PracticeCenterModule.providePracticeCenter. In DaggerPracticeCenterComponent its model provider
 * is the cached one, so each Model it yields is that same PracticeCenterModel object. That Model
 * then feeds the presenter factory.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.contract.PracticeCenterContract;
import com.cyvozo.children.parents.presenter.PracticeCenterModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PracticeCenterPartFactory implements Factory<PracticeCenterContract.Model> {

    private final PracticeCenterModule module;

    /**
     * Read on each get(). This class adds no caching of its own.
     */
    private final Provider<PracticeCenterModel> modelProvider;

    public PracticeCenterPartFactory(PracticeCenterModule module,
                                      Provider<PracticeCenterModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public static PracticeCenterPartFactory create(PracticeCenterModule module,
                                                    Provider<PracticeCenterModel> modelProvider) {
        return new PracticeCenterPartFactory(module, modelProvider);
    }

    /**
     * A null from providePracticeCenter throws NullPointerException with this message.
     */
    public static PracticeCenterContract.Model providePracticeCenterPart(PracticeCenterModule instance, PracticeCenterModel model) {
        return Preconditions.checkNotNull(instance.providePracticeCenter(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PracticeCenterContract.Model get() {
        // The model is resolved before the module runs.
        return providePracticeCenterPart(module, modelProvider.get());
    }
}
