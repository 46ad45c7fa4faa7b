package com.cyvozo.children.parents.am.modules.welcome;

import android.content.Intent;
import android.os.Looper;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.api.bean.AdBean;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.lib_common.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Start routing: first run to the guide, a cached ad to the ad screen, else the main screen. */
public class SplashActivityTest extends AppTest {

    @Before
    public void clearPrefs() {
        SpUtils.getInstance().remove("version_name");
        SpUtils.getInstance().remove("advertisement");
    }

    private Intent routeAfterOneSecond() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensGuideAndRemembersVersion() {
        assertEquals(GuideActivity.class.getName(), routeAfterOneSecond().getComponent().getClassName());
        assertEquals("1.0.0", SpUtils.getInstance().getString("version_name", ""));
        assertEquals(MainActivity.class.getName(), routeAfterOneSecond().getComponent().getClassName());
    }

    @Test
    public void cachedAdWithImageOpensAdScreen() {
        SpUtils.getInstance().putString("version_name", "1.0.0");
        AdBean ad = new AdBean();
        ad.setLink("https://ad.example/");
        SpUtils.getInstance().putObject("advertisement", ad);
        assertEquals(MainActivity.class.getName(), routeAfterOneSecond().getComponent().getClassName());

        ad.setImage("android.resource://com.cyvozo.children.parents.am/drawable/start_ad_image");
        SpUtils.getInstance().putObject("advertisement", ad);
        Intent next = routeAfterOneSecond();
        assertEquals(AdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://ad.example/", ((AdBean) next.getSerializableExtra("bean")).getLink());
    }
}
