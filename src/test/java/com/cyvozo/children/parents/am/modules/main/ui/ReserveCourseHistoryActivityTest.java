package com.cyvozo.children.parents.am.modules.main.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.StudySteps;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.lib_common.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** Booking records of a logged-in parent come from the backend. */
public class ReserveCourseHistoryActivityTest extends AppTest {

    @Test
    public void recordsOfTheParentAreListed() {
        StudySteps.login(backend);
        try {
            ReserveCourseHistoryActivity activity = Robolectric.buildActivity(ReserveCourseHistoryActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            waitFor(() -> backend.calls.contains("kidsApi/appointment/appointmentsRecord") && list.getAdapter().getItemCount() > 0);
            assertEquals(1, list.getAdapter().getItemCount());
        } finally {
            SpUtils.getInstance().remove("user_info");
        }
    }
}
