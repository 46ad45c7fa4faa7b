package com.cyvozo.children.parents.am;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvozo.children.parents.am.api.bean.AdBean;
import com.cyvozo.lib_common.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (mvn -Pstart test): the real Application from the manifest, the launcher activity and the
 * backend stand-in. It follows the activities the app starts and writes each screen as target/screens/NN-Name.png
 * and its view tree as NN-Name.txt. Where a screen waits for the user, the step named in ACTIONS is taken.
 * It starts the app twice: the first run (the guide) and a second start, when an ad has been cached.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {
    /** What the user does on a screen that waits: activity simple name and the id of the view to tap. */
    private static final String[][] ACTIONS = {
            {"GuideActivity", "skipBtn"},
    };
    private static final int MAX_SCREENS = 12;

    private final File dir = new File("target/screens");
    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    private PrintWriter log;
    private int shot;

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        try (PrintWriter w = new PrintWriter(new File(dir, "start.log"), "UTF-8")) {
            log = w;
            say("first start");
            follow(launcherIntent());
            if (SpUtils.getInstance().getObject("advertisement", AdBean.class) == null) {
                // MainActivity caches the splash ad; where it did not run, fetch it the way its presenter does
                say("no ad cached by the main screen; fetching it through the app's KidsApiService");
                AdBean ad = ZmChildParentsApplication.getAppComponent().apiService().getFlickerAd().blockingFirst().getData();
                SpUtils.getInstance().putObject("advertisement", ad);
            }
            say("second start");
            follow(launcherIntent());
            synchronized (backend.calls) {
                say("backend calls: " + backend.calls);
            }
        }
    }

    private Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        return main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** Opens the intent's activity and every activity it leads to, shooting each, until the app stops moving. */
    private void follow(Intent intent) throws IOException {
        while (intent != null && shot < MAX_SCREENS) {
            Class<? extends Activity> cls;
            try {
                cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                say("the app opens " + intent.getComponent().getClassName() + ", which is not in the build yet");
                break;
            }
            ActivityController<? extends Activity> c;
            try {
                c = Robolectric.buildActivity(cls, intent).setup();
            } catch (RuntimeException e) {
                say("cannot open " + cls.getSimpleName() + ": " + e);
                e.printStackTrace(log);
                break;
            }
            running.add(c);
            settle(Duration.ofMillis(300));
            shoot(c.get());
            intent = waitForNext(Duration.ofSeconds(5));
            if (intent == null) {
                intent = act(c.get());
            }
            closeFinished();
        }
        for (ActivityController<? extends Activity> c : running) {
            c.pause().stop().destroy();
        }
        running.clear();
    }

    /** The step the user takes on a waiting screen; the next activity it opens, or null. */
    private Intent act(Activity a) {
        for (String[] step : ACTIONS) {
            if (step[0].equals(a.getClass().getSimpleName())) {
                int id = a.getResources().getIdentifier(step[1], "id", a.getPackageName());
                say("tap " + step[1] + " on " + step[0]);
                a.findViewById(id).performClick();
                return waitForNext(Duration.ofSeconds(5));
            }
        }
        return null;
    }

    /** Runs the main looper (app time and real time, for network answers and timers) until an activity starts. */
    private Intent waitForNext(Duration limit) {
        long end = System.currentTimeMillis() + limit.toMillis();
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                say("-> outside the app: " + next.getAction());
            } else if (next != null) {
                say("-> " + next.getComponent().getShortClassName());
                return next;
            }
            settle(Duration.ofMillis(100));
        }
        return null;
    }

    private void settle(Duration appTime) {
        shadowOf(Looper.getMainLooper()).idleFor(appTime);
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void closeFinished() {
        running.removeIf(c -> {
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                return true;
            }
            return false;
        });
    }

    private void shoot(Activity a) throws IOException {
        String name = String.format("%02d-%s", ++shot, a.getClass().getSimpleName());
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap b = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        StringBuilder tree = new StringBuilder();
        describe(root, 0, tree);
        try (FileOutputStream o = new FileOutputStream(new File(dir, name + ".txt"))) {
            o.write(tree.toString().getBytes(StandardCharsets.UTF_8));
        }
        say("screen " + name);
    }

    private static void describe(View v, int depth, StringBuilder out) {
        out.append("  ".repeat(depth)).append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            try {
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException e) {
                out.append(" #").append(v.getId());
            }
        }
        out.append(v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" \"").append(((TextView) v).getText()).append('"');
        }
        out.append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                describe(((ViewGroup) v).getChildAt(i), depth + 1, out);
            }
        }
    }

    private void say(String line) {
        System.out.println("[start] " + line);
        log.println(line);
        log.flush();
    }
}
