package com.cyvozo.children.parents.am.modules.video.supervise;

import android.content.Intent;
import android.widget.TextView;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.SvRoomBean;
import com.cyvozo.children.parents.am.modules.my.ui.MySteps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** Parent monitoring: the room opens with the lesson in the top bar. */
public class SuperviseActivityTest extends AppTest {

    @Test
    public void opensTheRoomWithTheLessonInTheTopBar() {
        MySteps.signIn("小监");
        long now = System.currentTimeMillis();
        SvRoomBean room = new SvRoomBean("301", "uid-301", now - 60_000, now + 30 * 60_000, 31, "数学", 1, 2,
                "王老师", null, new ArrayList<>(), "https://example.invalid/evaluate", false, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuperviseActivity.class);
        intent.putExtra("classRoomBean", room);
        SuperviseActivity activity = Robolectric.buildActivity(SuperviseActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.className) != null);
        assertEquals("数学", ((TextView) activity.findViewById(R.id.className)).getText().toString());
    }
}
