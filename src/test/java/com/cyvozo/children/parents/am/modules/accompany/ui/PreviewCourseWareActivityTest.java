package com.cyvozo.children.parents.am.modules.accompany.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.StudySteps;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.google.gson.JsonObject;
import com.zenvevio.lib.zml.BridgeWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The courseware preview: opened from a lesson card of the Accompany tab, paged as far as the courseware page
 * reports over the JS bridge, and its progress saved on leaving.
 */
public class PreviewCourseWareActivityTest extends AppTest {

    private ActivityController<MainActivity> controller;

    /** The main screen stays on the EventBus and would answer the next test's login events: close it. */
    @After
    public void closeMainScreen() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void pagesToTheLastPageAndGetsTheEnergy() throws Exception {
        backend.store.remove("previewProgress", p -> p.get("userId").getAsLong() == 10001);
        PreviewCourseWareActivity preview = openPreview(3);
        assertEquals("1/3", ((TextView) preview.findViewById(R.id.textViewPageNum)).getText().toString());

        for (int i = 0; i < 2; i++) {
            preview.findViewById(R.id.next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, preview.findViewById(R.id.next).getVisibility());
        preview.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        waitFor(preview::isFinishing);
        JsonObject progress = backend.store.first("previewProgress", p -> p.get("userId").getAsLong() == 10001);
        assertEquals(2, progress.get("currentPage").getAsInt());
        assertTrue(progress.get("finished").getAsBoolean());
        TextView energy = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_value);
        assertEquals("+" + backend.store.get("previewEnergy").getAsInt(), energy.getText().toString());
    }

    /** A preview finished before opens at the page reached then, and leaving it again gives no energy. */
    @Test
    public void reopensAtThePageReachedAndGivesTheEnergyOnlyOnce() throws Exception {
        backend.store.remove("previewProgress", p -> p.get("userId").getAsLong() == 10001);
        JsonObject done = new JsonObject();
        done.addProperty("userId", 10001);
        done.addProperty("lessonId", "1001");
        done.addProperty("currentPage", 2);
        done.addProperty("finished", true);
        backend.store.add("previewProgress", done);

        PreviewCourseWareActivity preview = openPreview(3);
        assertEquals("3/3", ((TextView) preview.findViewById(R.id.textViewPageNum)).getText().toString());
        int toasts = ShadowToast.shownToastCount();
        preview.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        waitFor(preview::isFinishing);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** The courseware page is a web page: script of a file page gets no reach into other files or origins. */
    @Test
    public void coursewareViewGivesFilePagesNoCrossAccess() throws Exception {
        PreviewCourseWareActivity preview = openPreview(3);
        android.webkit.WebSettings settings = ((WebView) ((BridgeWebView) preview.findViewById(R.id.web_zml)).getView()).getSettings();
        assertFalse(settings.getAllowFileAccessFromFileURLs());
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());
    }

    /** A courseware withdrawn after its card was shown: the server's message is shown and no preview opens. */
    @Test
    public void aWithdrawnCoursewareShowsTheServersMessage() {
        MainActivity main = accompanyTab();
        JsonObject ware = backend.store.first("previewCoursewares", w -> w.get("lessonId").getAsString().equals("1001"));
        backend.store.remove("previewCoursewares", w -> w == ware);
        try {
            main.findViewById(R.id.tvPreViewWare).performClick();
            waitFor(() -> "暂无课前预习教材".equals(latestToast()));
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            backend.store.add("previewCoursewares", ware);
        }
    }

    /** Signs in the child of lesson 1001 and opens its preview from the lesson card; the page then tells its page count. */
    private PreviewCourseWareActivity openPreview(int pages) throws Exception {
        MainActivity main = accompanyTab();
        main.findViewById(R.id.tvPreViewWare).performClick();
        Intent opened = startedActivity(PreviewCourseWareActivity.class);
        PreviewCourseWareActivity preview = Robolectric.buildActivity(PreviewCourseWareActivity.class, opened).setup().get();
        pageSends(preview, "{\"action\":\"returnPageNumber\",\"data\":" + pages + "}", "{\"action\":\"dataReady\"}");
        return preview;
    }

    /** The main screen of the signed-in child of lesson 1001 on the Accompany tab, the lesson card shown. */
    private MainActivity accompanyTab() {
        StudySteps.login(backend);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return AccompanyFragmentTest.onAccompanyTab(controller.get(), R.id.tvPreViewWare);
    }

    /** The courseware page's messages, sent as the page sends them: a yy:// signal, then its queue handed over. */
    private static void pageSends(PreviewCourseWareActivity preview, String... actions) throws Exception {
        BridgeWebView web = preview.findViewById(R.id.web_zml);
        JSONArray queue = new JSONArray();
        for (String action : actions) {
            queue.put(new JSONObject().put("handlerName", "getActionData").put("data", action));
        }
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/"));
        shadowOf((WebView) web.getView()).getLastEvaluatedJavascriptCallback().onReceiveValue(
                "\"" + URLEncoder.encode("yy://return/_fetchQueue/" + queue, "UTF-8") + "\"");
    }
}
