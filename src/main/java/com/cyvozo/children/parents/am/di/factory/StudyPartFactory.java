/*
 * Yields AccountContracts.AccountModel. Each get() takes an AccountModelImpl from its provider and
 * passes it through StudyModule.provideStudy, which returns that same object. No instance is kept
 * between calls.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.modules.my.contract.AccountContracts;
import com.cyvozo.children.parents.am.modules.my.model.AccountModelImpl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StudyPartFactory implements Factory<AccountContracts.AccountModel> {

    private final StudyModule module;

    /**
     * Re-queried on each get(). Reuse of one model depends on this provider.
     */
    private final Provider<AccountModelImpl> modelProvider;

    public StudyPartFactory(StudyModule module,
                            Provider<AccountModelImpl> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public static StudyPartFactory create(StudyModule module,
                                          Provider<AccountModelImpl> modelProvider) {
        return new StudyPartFactory(module, modelProvider);
    }

    /**
     * Static, for wiring without a factory object. A null from provideStudy throws
     * NullPointerException with this message.
     */
    public static AccountContracts.AccountModel provideStudyPart(StudyModule instance, AccountModelImpl model) {
        return Preconditions.checkNotNull(
                instance.provideStudy(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AccountContracts.AccountModel get() {
        // The model provider runs before the module call, so its failure stops the lookup.
        return provideStudyPart(module, modelProvider.get());
    }
}
