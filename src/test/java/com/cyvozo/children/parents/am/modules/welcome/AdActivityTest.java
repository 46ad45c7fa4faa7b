package com.cyvozo.children.parents.am.modules.welcome;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.AdBean;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Splash ad: the image, a 3 s countdown on the skip button, a tap opening the ad link, timeout to main. */
public class AdActivityTest extends AppTest {
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void controlTime() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void resetTime() {
        RxJavaPlugins.reset();
    }

    private AdActivity open() {
        AdBean ad = new AdBean();
        ad.setImage("android.resource://com.cyvozo.children.parents.am/drawable/start_ad_image");
        ad.setLink("https://ad.example/spring");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdActivity.class).putExtra("bean", ad);
        return Robolectric.buildActivity(AdActivity.class, intent).setup().get();
    }

    private void tick(long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void countdownOnSkipThenMain() {
        AdActivity ad = open();
        TextView skip = ad.findViewById(R.id.btnSkip);
        tick(0);
        assertEquals("3 跳过", skip.getText().toString());
        tick(2);
        assertEquals("1 跳过", skip.getText().toString());
        assertNull(shadowOf(ad).peekNextStartedActivity());
        tick(1);
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skipOpensMainOnce() {
        AdActivity ad = open();
        tick(1);
        ad.findViewById(R.id.btnSkip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        tick(5);
        assertNull(shadowOf(ad).peekNextStartedActivity());
    }

    @Test
    public void tapOpensAdLinkAndStopsCountdown() {
        AdActivity ad = open();
        tick(0);
        ad.findViewById(R.id.imgBg).performClick();
        Intent web = shadowOf(ad).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://ad.example/spring", web.getStringExtra("linkUrl"));
        tick(5);
        assertNull(shadowOf(ad).peekNextStartedActivity());
    }
}
