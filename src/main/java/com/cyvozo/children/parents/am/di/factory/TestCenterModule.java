/*
 * Dagger module for activity-scoped test-center bindings: it exposes TestCenterInteractorImpl
 * under the TestCenterInteractor interface and builds a TestCenterAdapter.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.adapter.TestCenterAdapter;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.testcenter.contract.TestCenterContract;
import com.cyvozo.children.parents.testcenter.interactor.TestCenterInteractorImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class TestCenterModule {
    @Provides
    @ActivityScope
    public TestCenterContract.TestCenterInteractor provideTestCenterInteractor(TestCenterInteractorImpl testCenterInteractorImpl) {
        return testCenterInteractorImpl;
    }

    @Provides
    @ActivityScope
    public TestCenterAdapter provideTestCenterAdapter() {
        return new TestCenterAdapter();
    }
}
