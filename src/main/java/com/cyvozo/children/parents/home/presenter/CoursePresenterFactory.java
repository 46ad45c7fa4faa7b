/*
 * Dagger factory for CoursePresenter. Each get() builds a new presenter and reads the model from
 * the provider at that moment, not when the factory is made.
 */
package com.cyvozo.children.parents.home.presenter;

import com.cyvozo.children.parents.am.mvp.contract.PlainContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoursePresenterFactory implements Factory<CoursePresenter> {
    private final Provider<PlainContract.PlainModel> provider;

    public CoursePresenterFactory(Provider<PlainContract.PlainModel> provider) {
        this.provider = provider;
    }

    @Override
    public CoursePresenter get() {
        return new CoursePresenter(provider.get());
    }

    /**
     * Static creator, equivalent to calling the constructor.
     */
    public static CoursePresenterFactory of(Provider<PlainContract.PlainModel> provider) {
        return new CoursePresenterFactory(provider);
    }
}
