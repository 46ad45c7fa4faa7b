package com.cyvozo.children.parents.am.modules.main.ui;

import android.view.View;
import android.view.ViewGroup;

import com.cyvozo.children.parents.am.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home feed for a guest: index and news from the backend fill the header; pulling refreshes. */
public class HomeFragmentTest extends AppTest {

    private static long count(String path) {
        synchronized (backend.calls) {
            return backend.calls.stream().filter(path::equals).count();
        }
    }

    @Test
    public void feedShowsBrainTrainingAndNewsAndRefreshes() {
        long before = count("kidsApi/index");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        waitFor(() -> count("kidsApi/index") > before && count("kidsApi/information/index") > 0);
        Object header = ReflectionHelpers.getField(home, "headerViewHolder");
        ViewGroup brain = ReflectionHelpers.getField(header, "brainTrainLayout");
        waitFor(() -> brain.getChildCount() == 2);
        View news = ReflectionHelpers.getField(header, "newsLayout");
        waitFor(() -> news.getVisibility() == View.VISIBLE);

        home.loadData(true);
        waitFor(() -> count("kidsApi/index") > before + 1);
        assertEquals(2, brain.getChildCount());
        assertTrue(HomeFragment.userState == HomeFragment.STATE_GUEST);
    }
}
