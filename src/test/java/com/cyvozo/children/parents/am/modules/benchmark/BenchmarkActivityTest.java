package com.cyvozo.children.parents.am.modules.benchmark;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.benchmark.model.BmStage;
import com.cyvozo.inf.an.benchmark.ZMBenchmarkAgent;
import com.cyvozo.inf.an.benchmark.ZMBenchmarkConfig;
import com.cyvozo.lib_common.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Benchmark: start runs the device tests against the pass marks of the config service and shows the verdict. */
public class BenchmarkActivityTest extends AppTest {

    @Test
    public void runShowsAndKeepsTheResult() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        BenchmarkActivity a = Robolectric.buildActivity(BenchmarkActivity.class).setup().get();
        assertEquals(BmStage.START, a.getStage());
        a.findViewById(R.id.btnStart).performClick();

        long end = System.currentTimeMillis() + 120_000;
        while (a.getStage() != BmStage.RESULT) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("benchmark did not finish, stage " + a.getStage());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // the display: the GPU test's view is drawn as the screen refreshes
            ViewGroup gpu = a.findViewById(R.id.layout_container);
            if (a.getStage() == BmStage.GPU && gpu != null && gpu.getChildCount() > 0) {
                gpu.getChildAt(0).draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
            }
        }
        String title = ((TextView) a.findViewById(R.id.benchmark_result_title)).getText().toString();
        assertTrue(title.equals(a.getString(R.string.benchmark_result_pass))
                || title.equals(a.getString(R.string.benchmark_result_fail)));
        // the pass marks came from the config service
        assertTrue(SpUtils.getInstance().getString("benchmark_apollo_config", "").contains("\"pass\":20"));
        assertNotNull(ZMBenchmarkAgent.getInstance().loadBenchmarkResult());

        // the next visit opens on the kept result, with the date of that check
        BenchmarkActivity next = Robolectric.buildActivity(BenchmarkActivity.class).setup().get();
        assertEquals(BmStage.RESULT, next.getStage());
        assertEquals(View.VISIBLE, next.findViewById(R.id.tvLastResult).getVisibility());
    }

    @Test
    public void configErrorStatusReturnsToStart() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        BenchmarkActivity a = Robolectric.buildActivity(BenchmarkActivity.class).setup().get();
        // a namespace the config service does not know: it answers 404
        ReflectionHelpers.setField(ZMBenchmarkConfig.getInstance(), "mApolloNameSpace", "benchmark-none-android");
        a.findViewById(R.id.btnStart).performClick();
        long end = System.currentTimeMillis() + 20_000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue("no error reported", System.currentTimeMillis() < end);
        } while (a.getStage() != BmStage.START);
    }
}
