package com.cyvozo.children.parents.am;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.LocalServer;
import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.backend.Backend;

import static org.junit.Assert.assertEquals;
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

    /** Runs the main looper until the condition holds (network answers arrive on other threads), at most 30 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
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

    /**
     * On a device the manifest's OkDownloadProvider hands OkDownload its context; Robolectric installs no
     * manifest providers, so install it here. A singleton built in an earlier test of this sandbox holds that
     * test's Application (and its closed database): drop it and build one for this test, its connections
     * answering header names as Android's do (AndroidHeaderConnection).
     */
    @Before
    public void installOkDownloadProvider() throws ReflectiveOperationException {
        Field singleton = OkDownload.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        OkDownload.setSingletonInstance(new OkDownload.Builder(RuntimeEnvironment.getApplication())
                .connectionFactory(AndroidHeaderConnection::new).build());
    }

    /** The rooms' LocalServer starts on one fixed port; test JVMs run side by side, so each takes a free port of this machine. */
    @Before
    public void pointLocalServerAtAFreePort() throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            LocalServer.PORT_8080 = free.getLocalPort();
        }
    }

    /** Runs what a test left on the main looper (ButterKnife re-enables clicks by a posted task). */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric never destroys a test's screens, so they stay on the (static) EventBus: in a later test a
     * stale HomeFragment answers SessionManager.login's refresh event with its old Application's headers,
     * gets code 11 and logs the new session out. Drop them after each test.
     */
    @After
    public void unregisterLeftSubscribers() throws ReflectiveOperationException {
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Waits until the activity of the class is started and returns its intent; what was started before it (the
     * system's permission request, a screen an earlier answer opened) is passed over.
     */
    protected static Intent startedActivity(Class<?> activity) {
        Intent[] started = {null};
        waitFor(() -> {
            while ((started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (started[0].getComponent() != null && activity.getName().equals(started[0].getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    /** The manifest gives the activity's screen landscape. */
    protected static void assertLandscape(Activity activity) throws PackageManager.NameNotFoundException {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);
    }

    /** The start of a China-time (GMT+8) day, in epoch millis: 0 today, 1 tomorrow. */
    protected static long chinaDayStart(int daysFromToday) {
        long day = 86_400_000L, china = 8 * 3_600_000L;
        return ((System.currentTimeMillis() + china) / day + daysFromToday) * day - china;
    }

    /** The text of the latest toast; the app's ToastUtils shows it in a view of its own. */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Robolectric binds no service by itself: hands FileDownloader its download service in-process. */
    protected static void bindFileDownloadService() {
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                bind.getComponent(), Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(bind));
    }

    /** A record made while the program runs: a copy of the stored one whose key has the value, under a new value, added to the store. */
    protected static JsonObject storeCopy(String collection, String key, String value, String newValue) {
        JsonObject copy = backend.store.first(collection, r -> r.get(key).getAsString().equals(value)).deepCopy();
        copy.addProperty(key, newValue);
        backend.store.add(collection, copy);
        return copy;
    }
}
