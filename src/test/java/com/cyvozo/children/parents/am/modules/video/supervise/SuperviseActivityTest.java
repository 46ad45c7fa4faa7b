package com.cyvozo.children.parents.am.modules.video.supervise;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.SvRoomBean;
import com.cyvozo.children.parents.am.modules.my.ui.MySteps;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.lib_common.util.SpUtils;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.IO;
import io.socket.client.Socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Parent monitoring: the parent watches a live lesson as "seller" while a teacher (a socket.io client of the
 * test) starts the lesson and shows courseware; refresh rejoins; leaving after five minutes asks for an evaluation.
 */
public class SuperviseActivityTest extends AppTest {
    private Socket teacher;

    @After
    public void closeTeacher() {
        if (teacher != null) {
            teacher.close();
        }
    }

    /** The monitoring screen as LessonEntryPresenter opens it: a lesson of 31 minutes that began a minute ago. */
    private static SuperviseActivity open(String lessonUid, String evaluateUrl) {
        long now = System.currentTimeMillis();
        SvRoomBean room = new SvRoomBean("301", lessonUid, now - 60_000, now + 30 * 60_000, 31, "数学", 1, 2,
                "王老师", null, new ArrayList<>(), evaluateUrl, false, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuperviseActivity.class);
        intent.putExtra("classRoomBean", room);
        return Robolectric.buildActivity(SuperviseActivity.class, intent).setup().get();
    }

    @Test
    public void watchesAsSellerAndFollowsTheTeacher() throws Exception {
        MySteps.signIn("小监");
        List<JSONObject> joined = new CopyOnWriteArrayList<>();
        IO.Options options = new IO.Options();
        options.query = "lessonUID=uid-301&role=teacher&mobile=13800000301&name=T";
        options.transports = new String[]{"websocket"};
        teacher = IO.socket(backend.signallingUrl, options);
        teacher.on("user connect", args -> joined.add((JSONObject) args[0]));
        teacher.connect();
        waitFor(teacher::connected);

        SuperviseActivity activity = open("uid-301", "https://example.invalid/evaluate");
        assertLandscape(activity);
        waitFor(() -> joined.size() == 1);
        assertEquals("数学", ((TextView) activity.findViewById(R.id.className)).getText().toString());
        assertEquals("seller", joined.get(0).getString("role"));

        // ten minutes in: the countdown shows what is left of the 31 minutes
        teacher.emit("lesson start", "600000");
        TextView classTime = activity.findViewById(R.id.classTime);
        waitFor(() -> "00:21:00".equals(classTime.getText().toString()));

        // the teacher shows a game courseware: the watcher fetches it and loads the same game
        teacher.emit("whiteboard data", new JSONArray("[0,0,1,\"!load-slides\",[\"game-201\",0,1.3,\"game-201\","
                + "{\"bu\":\"ZM_CHILD\",\"coursewareType\":1000504}],true]"));
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.webViewContainer)).getChildAt(0);
        waitFor(() -> String.valueOf(shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl()).contains("gameId=game-201"));

        // refresh: a new media fragment, and the socket joins the lesson again
        Object media = activity.getMediaFragment();
        activity.findViewById(R.id.classRefresh).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> joined.size() == 2);
        assertNotSame(media, activity.getMediaFragment());
    }

    /** Leaving after five minutes asks for the evaluation, which opens the lesson's page; the time earns coins. */
    @Test
    public void leavingAfterFiveMinutesAsksForTheEvaluation() {
        JsonObject user = MySteps.signIn("监课评价");
        SpUtils.getInstance().putLong("startMonitorTime", System.currentTimeMillis() - 6 * 60_000);
        SuperviseActivity activity = open("uid-302", "https://example.invalid/evaluate?lesson=301");

        activity.findViewById(R.id.exitClassRoom).performClick();
        waitFor(() -> backend.store.first("moneyRecords", r -> r.get("userId").getAsString().equals(user.get("userId").getAsString())
                && r.get("type").getAsString().equals("parentMonitor")) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.invalid/evaluate?lesson=301", next.getStringExtra("linkUrl"));
        assertTrue(activity.isFinishing());
    }
}
