package com.cyvozo.children.parents.am.modules.testcenter.ui;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.StudySteps;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** Test centre: header and the pre-tests from getPreTestCenter. */
public class TestCenterActivityTest extends AppTest {

    @Test
    public void showsPreTests() {
        StudySteps.login(backend);
        TestCenterActivity center = Robolectric.buildActivity(TestCenterActivity.class).setup().get();
        waitFor(() -> center.adapter.getData().size() == 2);
        assertEquals("测评中心", center.tvName.getText().toString());
    }
}
