package com.cyvozo.tracker2.am.base;

import android.telephony.TelephonyManager;

import com.google.gson.JsonElement;
import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.track.event.ZMTrackAgentTest;
import com.cyvozo.tracker2.am.base.helper.NetworkHelper;
import com.cyvozo.tracker2.am.base.model.TrackerRetrofitManager;
import com.cyvozo.tracker2.am.base.model.TrackerStore;
import com.cyvozo.tracker2.am.base.model.TrackerStoreImpl;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The "tracker2" SDK: events of a session are stored and, past ten rows, sent to the collector. */
public class ZMTrackerAPITest extends AppTest {

    @Before
    public void reopenStore() {
        // The store singleton outlives the Application of an earlier test in this JVM.
        ReflectionHelpers.setStaticField(TrackerStoreImpl.class, "instance", null);
        ReflectionHelpers.setField(ZMTracker.getInstance(), "store", TrackerStoreImpl.init(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void sessionEventsReachCollector() {
        Robolectric.buildActivity(ZMTrackAgentTest.Screen.class).setup(); // starts the session
        for (int i = 0; i < 11; i++) {
            AnalyticsUtils.trackEvent(RuntimeEnvironment.getApplication(), "tracker2_test_event");
        }
        waitFor(() -> count("tracker2_test_event") == 11);
    }

    @Test
    public void uploadInFlightIsNotSentAgain() {
        Robolectric.buildActivity(ZMTrackAgentTest.Screen.class).setup();
        ZMTrackerAPI.track("tracker2_once");
        TrackerStore store = ReflectionHelpers.getField(ZMTracker.getInstance(), "store");
        waitFor(() -> ReflectionHelpers.<Long>callInstanceMethod(store, "getItemCount") > 0);
        store.upload();
        store.upload(); // the first batch is still in flight
        Retrofit retrofit = ReflectionHelpers.getField(TrackerRetrofitManager.getInstance(), "retrofit");
        Dispatcher calls = ((OkHttpClient) retrofit.callFactory()).dispatcher();
        waitFor(() -> count("tracker2_once") > 0 && calls.runningCallsCount() == 0);
        assertEquals(1, count("tracker2_once"));
    }

    @Test
    public void networkTypeWithoutPhoneStatePermission() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(tm).setReadPhoneStatePermission(false);
        NetworkHelper.networkHasChg = true;
        assertEquals("-", NetworkHelper.networkType());
    }

    private static int count(String eventId) {
        return backend.store.find("trackerEvents", event -> {
            JsonElement id = event.get("eventId");
            return id != null && !id.isJsonNull() && eventId.equals(id.getAsString());
        }).size();
    }
}
