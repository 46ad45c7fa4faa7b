package com.cyvozo.track.event;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.track.event.db.TrackDatabase;
import com.cyvozo.track.event.utils.NetworkHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The "track" SDK: a screen's visit and an event tracked on it are stored and sent in batches to the collector. */
public class ZMTrackAgentTest extends AppTest {

    /** A screen of the app: BaseActivity attaches both trackers' observers. */
    public static class Screen extends BaseActivity {
        @Override
        public int attachLayoutRes() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initData() {
        }
    }

    @Before
    public void reopenStore() {
        // The database singleton outlives the Application of an earlier test in this JVM.
        ReflectionHelpers.setStaticField(TrackDatabase.class, "instance", null);
    }

    @Test
    public void pageVisitAndEventReachCollector() {
        ActivityController<Screen> screen = Robolectric.buildActivity(Screen.class).setup();
        AnalyticsUtils.trackEventImmediate("track_test_event", 1500L);
        waitFor(() -> find("eid", "track_test_event") != null); // the quick queue, every second
        JsonObject event = find("eid", "track_test_event");
        assertEquals("1", event.get("et").getAsString());
        assertEquals("1500", event.get("ev").getAsString());
        assertEquals("543", event.get("aid").getAsString());

        screen.pause();
        String page = screen.get().getLocalClassName();
        waitFor(() -> find("pid", page) != null); // the page, in the next batch (every 7 s)
        assertEquals(3, find("pid", page).get("tt").getAsInt());
    }

    @Test
    public void movingToAnotherScreenKeepsTheSession() {
        ActivityController<Screen> first = Robolectric.buildActivity(Screen.class).setup();
        String session = TrackAction.getSessionId();
        first.pause();
        Robolectric.buildActivity(Screen.class).setup();
        assertEquals(session, TrackAction.getSessionId());
    }

    @Test
    public void quickEventOnMobileWithoutPhoneStateReachesCollector() {
        // on a mobile network, without the phone-state permission: the radio type cannot be read
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        NetworkHelper.networkHasChg = true;
        AnalyticsUtils.trackEventImmediate("track_mobile_event", 700L);
        waitFor(() -> find("eid", "track_mobile_event") != null);
    }

    private static JsonObject find(String field, String value) {
        return backend.store.first("trackEvents", event -> {
            JsonElement id = event.get(field);
            return id != null && !id.isJsonNull() && value.equals(id.getAsString());
        });
    }
}
