/*
 * Calls TestCenterModule.provideTestCenterAdapter each time get() runs and keeps no adapter of its
 * own.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.adapter.TestCenterAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TestCenterAdapterFactory implements Factory<TestCenterAdapter> {

    /**
     * The TestCenterModule that builds the adapter whenever get() runs.
     */
    private final TestCenterModule parentComponent;

    public TestCenterAdapterFactory(TestCenterModule parentComponent) {
        this.parentComponent = parentComponent;
    }

    public static TestCenterAdapterFactory create(TestCenterModule parentComponent) {
        return new TestCenterAdapterFactory(parentComponent);
    }

    /**
     * Static, for wiring without a factory object. A null adapter throws NullPointerException with
     * this message.
     */
    public static TestCenterAdapter provideAdapter(TestCenterModule instance) {
        return Preconditions.checkNotNull(instance.provideTestCenterAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TestCenterAdapter get() {
        // Delegates on every call. Single-instance use needs a caching wrapper.
        return provideAdapter(parentComponent);
    }
}
