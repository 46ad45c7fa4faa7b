package com.cyvozo.media;

import android.app.Application;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.media.base.DefaultZMMediaCallback;
import com.cyvozo.media.base.ZMMediaChannel;
import com.cyvozo.media.base.ZMMediaConfigStore;
import com.cyvozo.media.base.ZMMediaLogStore;
import com.cyvozo.media.base.tracker.model.ZMMediaTrackerLessonInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The media SDK's telemetry: the classroom's lesson and join events, the join timeout and the performance sampler reach the collector. */
public class ZMMediaTelemetryTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The classroom tracks its lesson and joins the room as ClassMediaFragment does; the sampler's CPU/memory sample follows. */
    @Test
    public void lessonAndJoinEventsReachCollector() {
        ZMMediaLogStore.getInstance().trackLessonInfo(new ZMMediaTrackerLessonInfo().setLessonUid("L-7"));
        ZMMediaEngine.getInstance().initChannel(app, new ZMMediaChannel().setChannelName("agora").setRoomId("room-7")
                .setUid("123456789").setRole("student").setLessonUid("L-7").setBU("kid").setBusinessType("1vn"))
                .setCallback(new DefaultZMMediaCallback()).setUpAndJoinRoom();
        waitFor(() -> find("join_room_success", "L-7", null) != null);
        JsonObject joined = find("join_room_success", "L-7", null);
        assertEquals("room-7", joined.get("rid").getAsString());
        assertEquals("123456789", joined.get("muid").getAsString());
        assertEquals("1", joined.get("et").getAsString()); // timed: m_time since the join began
        assertEquals("avs", find("enter_room", "L-7", null).get("ns").getAsString());
        assertTrue(find("bu_info", "L-7", null).get("ep").getAsString().contains("kid"));

        waitFor(() -> find("sys_info", "L-7", null) != null);
        assertTrue(find("sys_info", "L-7", null).get("ep").getAsString().contains("\"mm\""));
        assertNull(find("join_room_failed", "L-7", null)); // joined within the threshold
        ZMMediaEngine.getInstance().onLifecycleDestroy();
    }

    /** A join that fails is tracked at once and again, timed, when the config's join threshold runs out; local A/V is not judged. */
    @Test
    public void joinNotDoneWithinThresholdIsReported() {
        final HashMap<String, String> error = new HashMap<>();
        ZMMediaEngine.getInstance().initChannel(app, new ZMMediaChannel().setChannelName("agora").setUid("123456789")
                .setRole("student")).setCallback(new DefaultZMMediaCallback() {
            @Override
            public void onRoomJoinedError(HashMap<String, String> info) {
                error.putAll(info);
            }
        }).setUpAndJoinRoom();
        waitFor(() -> error.containsKey("code"));
        assertEquals("-2", error.get("code")); // no room to join
        int threshold = ZMMediaConfigStore.getInstance().getConfig().agora.joinRoomTime;
        assertEquals(3, threshold); // the backend's avs-android config

        waitFor(() -> find("join_room_failed", null, "1") != null);
        assertTrue(find("join_room_failed", null, "0").get("ep").getAsString().contains("-2"));
        assertTrue(Long.parseLong(find("join_room_failed", null, "1").get("ev").getAsString()) >= threshold * 1000L);
        assertNull(find("local_audio_failed", null, null));
        ZMMediaEngine.getInstance().onLifecycleDestroy();
    }

    /** The collected event of that id and lesson (and type "0" count / "1" timed, if given). */
    private static JsonObject find(String eventId, String lessonUid, String type) {
        return backend.store.first("trackEvents", event -> eventId.equals(str(event, "eid"))
                && Objects.equals(lessonUid, str(event, "luid")) && (type == null || type.equals(str(event, "et"))));
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }
}
