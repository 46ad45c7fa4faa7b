package com.cyvozo.children.parents.am.modules.main.ui;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.NewsBean;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.home.presenter.NewsListPresenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** News: a tab's pages come from the backend; unlocked items open WebPageActivity, locked ones do not. */
public class NewsActivityTest extends AppTest {

    @Test
    public void tabListsItsNewsAndOpensUnlockedOnes() {
        NewsBean tab = new NewsBean();
        tab.setId(1);
        tab.setName("学习方法");
        ArrayList<NewsBean> tabs = new ArrayList<>();
        tabs.add(tab);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
                .putParcelableArrayListExtra(NewsActivity.KEY_NEWS_LIST, tabs);
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof NewsSingleFragment && f.getView() != null));
        NewsSingleFragment page = (NewsSingleFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewsSingleFragment).findFirst().get();
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() >= 4);
        NewsListPresenter presenter = ReflectionHelpers.getField(page, "presenter");
        assertEquals(activity.getColor(R.color.colorPrimary), activity.tabLayout.getTitleView(0).getCurrentTextColor());

        presenter.openNews(0); // newest first: 104 is free
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example/news/104", next.getStringExtra("linkUrl"));

        presenter.openNews(2); // 102 is locked for a guest
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
