package com.cyvozo.children.parents.am;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;

import stub.backend.Backend;

/**
 * Starts the backend stand-in and points the gateway setting at it before Robolectric creates the
 * Application; the server's classes (and Gson, which its store hands to the tests) are shared with
 * the tests' sandbox.
 */
public class AppTestRunner extends RobolectricTestRunner {
    static {
        try {
            System.setProperty("gateway.url", Backend.shared().url());
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stub.backend")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }
}
