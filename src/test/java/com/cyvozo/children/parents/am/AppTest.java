package com.cyvozo.children.parents.am;

import android.os.Looper;

import org.junit.runner.RunWith;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stub.backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs on loopback and the gateway setting points at it
 * before Robolectric creates the Application (AppTestRunner).
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    protected static final Backend backend;

    static {
        try {
            backend = Backend.shared();
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads), at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
