package com.cyvozo.children.parents.am.modules.accompany.ui;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.StudySteps;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Completing the student's information: a short nickname is refused, a good one is saved with the grade. */
public class CompleteInformationDialogTest extends AppTest {

    @Test
    public void confirmRefusesShortNameAndSavesNameWithGrade() {
        StudySteps.login(backend);
        ZmChildParentsApplication.getAppComponent().commonService().addHeader("accessToken", "token-10001");
        JsonObject user = backend.store.first("users", u -> u.get("userId").getAsLong() == 10001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompleteInformationDialog.class)
                .putExtra("complete_information_grade_code", "G2");
        CompleteInformationDialog dialog = Robolectric.buildActivity(CompleteInformationDialog.class, intent).setup().get();
        EditText name = dialog.findViewById(R.id.etName);

        name.setText("明");
        dialog.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isFinishing());
        assertFalse(backend.calls.contains("kidsApi/user/student/onlySupply"));

        name.setText("小明同学");
        dialog.findViewById(R.id.confirm).performClick();
        waitFor(dialog::isFinishing);
        assertEquals("小明同学", user.get("name").getAsString());
        assertEquals("二年级", user.get("stuGrade").getAsString());
    }
}
