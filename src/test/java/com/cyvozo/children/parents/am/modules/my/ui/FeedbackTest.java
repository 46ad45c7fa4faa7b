package com.cyvozo.children.parents.am.modules.my.ui;

import android.content.Intent;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.StudySteps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Feedback and customer service: the teacher, the FAQ and its answer page, the call dialog. */
public class FeedbackTest extends AppTest {

    @Test
    public void showsTheTeacherAndOpensAnAnswer() {
        StudySteps.login(backend); // the seeded family, its own seller 李
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        waitFor(() -> feedback.feedbackAdapter.getData().size() == 2);
        assertEquals("李老师", feedback.textViewTeacher.getText().toString());

        feedback.imageViewCall.performClick();
        assertEquals("13800000011", ((android.widget.TextView) ShadowDialog.getLatestDialog()
                .findViewById(com.cyvozo.lib_common.R.id.tv_title)).getText().toString());

        feedback.feedbackAdapter.getOnItemClickListener().onItemClick(feedback.feedbackAdapter, null, 1);
        Intent next = shadowOf(feedback).getNextStartedActivity();
        assertEquals(SolutionActivity.class.getName(), next.getComponent().getClassName());
        SolutionActivity answer = Robolectric.buildActivity(SolutionActivity.class, next).setup().get();
        waitFor(() -> answer.textViewAnswer.getText().toString().contains("每节课消耗相应课时"));
    }
}
