/*
 * Yields WebPageContract.Model. Each get() pulls a UserInfoPresenter from its provider and passes
 * it through LearningModule.provideLearning, which returns that same object as the model. The
 * factory keeps no instance between calls.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.webpage.contract.WebPageContract;
import com.cyvozo.children.parents.am.feature.webpage.model.UserInfoPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LearningFactory implements Factory<WebPageContract.Model> {

    private final LearningModule module;

    /**
     * Source of the UserInfoPresenter that becomes the WebPageContract.Model.
     */
    private final Provider<UserInfoPresenter> presenterProvider;

    public LearningFactory(LearningModule module,
                           Provider<UserInfoPresenter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    public static LearningFactory create(LearningModule module,
                                         Provider<UserInfoPresenter> presenterProvider) {
        return new LearningFactory(module, presenterProvider);
    }

    /**
     * A null from provideLearning throws NullPointerException with this message.
     */
    public static WebPageContract.Model provideLearningPart(LearningModule instance,
                                                            UserInfoPresenter model) {
        return Preconditions.checkNotNull(instance.provideLearning(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public WebPageContract.Model get() {
        // Each call reaches the provider again, so reuse depends on it.
        return provideLearningPart(module, presenterProvider.get());
    }
}
