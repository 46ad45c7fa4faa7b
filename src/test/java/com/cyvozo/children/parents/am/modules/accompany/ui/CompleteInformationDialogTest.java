package com.cyvozo.children.parents.am.modules.accompany.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.my.ui.MySteps;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Completing the student's information, opened by a banner of the Accompany tab for a student with no
 *  name: a short nickname is refused, a good one is saved with the student's grade. */
public class CompleteInformationDialogTest extends AppTest {

    @Test
    public void confirmRefusesShortNameAndSavesNameWithGrade() {
        JsonObject user = MySteps.signIn("");
        user.addProperty("gradeCode", "G2");
        user.addProperty("stuGrade", "二年级");
        backend.store.add("accompanyPages", JsonParser.parseString("{\"userId\": " + user.get("userId")
                + ", \"bodyBanner\": {\"image\": \"\"}, \"bottomBanners\": [{\"link\": \"https://h5.example/test-center\"}]}").getAsJsonObject());
        MainActivity main = AccompanyFragmentTest.onAccompanyTab(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.ivTestCenter);
        // with no lessons the family's body banner shows in place of the seller's card
        assertEquals(View.VISIBLE, main.findViewById(R.id.clTopBanner).getVisibility());
        ((View) main.findViewById(R.id.ivTestCenter).getParent()).performClick();
        Intent intent = startedActivity(CompleteInformationDialog.class);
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
