package com.cyvozo.children.parents.am.modules.classchoose.ui;

import android.content.Intent;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.StudySteps;
import com.cyvozo.children.parents.am.api.bean.ClassCenterBean;
import com.cyvozo.children.parents.am.module.smallclass.presenter.ClassListPresenterImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** Class choice: the centre lists the open subjects; a class of one is picked and confirmed. */
public class ClassFilterActivityTest extends AppTest {

    @Test
    public void pickAClassForASubject() {
        StudySteps.login(backend);
        ClassCenterActivity center = Robolectric.buildActivity(ClassCenterActivity.class).setup().get();
        waitFor(() -> backend.calls.contains("kids/studying/api/selectClass/small/index") && center.content.getChildCount() > 0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassFilterActivity.class)
                .putExtra("unSelectedBean", new ClassCenterBean.UnSelectedBannersBean("MATH", "思维小班课", 0));
        ClassFilterActivity filter = Robolectric.buildActivity(ClassFilterActivity.class, intent).setup().get();
        waitFor(() -> filter.adapter.getData().size() == 2 && backend.calls.contains("kids/studying/api/selectClass/small/conditions"));
        ((ClassListPresenterImpl) filter.getPresenter()).toggleClassSelection(0);
        filter.onViewClicked();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        startedActivity(ClassFilterSuccessActivity.class);
        assertTrue(backend.store.first("smallClassChecks", c -> c.get("subjectCode").getAsString().equals("MATH")).get("selected").getAsBoolean());
    }
}
