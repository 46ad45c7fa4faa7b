package com.cyvozo.children.parents.am.modules.main.ui;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.StudySteps;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.lib_common.util.SpUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Messages of a logged-in parent: course messages page in from the backend, checking one marks it read. */
public class MessageDetailActivityTest extends AppTest {

    @After
    public void logout() {
        SpUtils.getInstance().remove("user_info");
    }

    @Test
    public void courseMessagesLoadAndCheckingMarksRead() {
        StudySteps.login(backend);
        JsonObject unread = backend.store.first("courseMessages", m -> m.get("id").getAsLong() == 701);
        assertEquals(false, unread.get("checked").getAsBoolean());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
                .putExtra("type", MessageDetailActivity.TYPE_COURSE_MESSAGE);
        MessageDetailActivity activity = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // an unread message is checked when its row is shown (MessageDetailAdapter -> presenter.onPositionChecked)
        waitFor(() -> unread.get("checked").getAsBoolean());
    }

    @Test
    public void noticeTypeOpensWithItsList() {
        StudySteps.login(backend);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
                .putExtra("type", MessageDetailActivity.TYPE_NOTICE);
        MessageDetailActivity activity = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        assertNotNull(((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter());
    }
}
