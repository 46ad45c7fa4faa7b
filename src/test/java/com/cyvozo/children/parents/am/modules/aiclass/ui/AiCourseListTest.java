package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.content.Intent;
import android.view.View;

import com.cyvozo.children.parents.am.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The AI course page shows the bought and further courses; "all" opens the bought list with its courses. */
public class AiCourseListTest extends AppTest {

    @Test
    public void coursesShowAndAllOpensTheBoughtList() {
        AiCourseListActivity list = Robolectric.buildActivity(AiCourseListActivity.class).setup().get();
        waitFor(() -> list.hasBoughtCourses.size() == 3);
        assertEquals(2, list.moreCourses.size());
        assertEquals(View.VISIBLE, list.tvHasBoughtAll.getVisibility());
        assertEquals("全部20个", list.tvHasBoughtAll.getText().toString());

        list.tvHasBoughtAll.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AiHasBoughtListActivity.class.getName(), next.getComponent().getClassName());
        AiHasBoughtListActivity bought = Robolectric.buildActivity(AiHasBoughtListActivity.class, next).setup().get();
        waitFor(() -> bought.courses.size() == 3);
        assertEquals(3, bought.adapter.getItemCount());
    }
}
