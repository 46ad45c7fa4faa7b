package com.cyvozo.children.parents.am.modules.main.ui;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.home.presenter.PoetryListPresenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Brain training: the poetry list comes from the backend; a free item opens its page, a locked one does not. */
public class BrainTrainActivityTest extends AppTest {

    @Test
    public void poetryListOpensFreeItemsOnly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrainTrainActivity.class)
                .putExtra(BrainTrainActivity.POETRY_EXTRA, true);
        BrainTrainActivity activity = Robolectric.buildActivity(BrainTrainActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        PoetryListPresenter presenter = ReflectionHelpers.getField(activity, "presenter");

        presenter.selectPoetry(1); // 春晓 is locked for a guest
        assertNull(shadowOf(activity).getNextStartedActivity());

        presenter.selectPoetry(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example/poetry/1", next.getStringExtra("linkUrl"));
    }
}
