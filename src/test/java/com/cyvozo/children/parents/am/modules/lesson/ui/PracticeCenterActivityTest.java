package com.cyvozo.children.parents.am.modules.lesson.ui;

import android.content.Intent;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.StudySteps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Practice centre of a lesson (opened by the Study tab's homework button). */
public class PracticeCenterActivityTest extends AppTest {

    @Test
    public void listsTheLessonsPractice() {
        StudySteps.login(backend);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeCenterActivity.class).putExtra("lessonId", 101);
        PracticeCenterActivity activity = Robolectric.buildActivity(PracticeCenterActivity.class, intent).setup().get();
        waitFor(() -> activity.adapter.getData().size() == 2);
        assertEquals("随堂练习A", activity.adapter.getItem(0).getTitle());
    }
}
