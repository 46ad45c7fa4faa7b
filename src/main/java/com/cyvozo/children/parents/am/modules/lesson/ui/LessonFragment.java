/*
 * Shows a lesson screen as a swipeable pager of subject tabs, padded to sit below the status bar.
 * After injection and view setup, initData asks the presenter to load, and setData rebuilds the
 * tab titles and one child page per subject, with an extra leading entry. The page-change listener
 * reads the same subjectConfigs list that the rebuild fills, to log an analytics event for the
 * chosen subject.
 */
package com.cyvozo.children.parents.am.modules.lesson.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.di.component.LessonFragmentComponentImpl;
import com.cyvozo.children.parents.am.di.factory.LessonModule;
import com.cyvozo.children.parents.am.adapter.LessonPagerAdapter;
import com.cyvozo.children.parents.am.api.bean.LessonViewPagerBean;
import com.cyvozo.children.parents.am.util.ScreenCutoutUtils;
import com.cyvozo.children.parents.contract.LessonViewPagerContract;
import com.cyvozo.children.parents.presenter2.LessonViewPagerPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragment;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

public class LessonFragment extends BaseMvpLceFragment<ViewGroup, LessonViewPagerBean, LessonViewPagerContract.View, LessonViewPagerPresenter>
        implements LessonViewPagerContract.View {

    private LessonPagerAdapter pagerAdapter;

    @BindView(R.id.contentView)
    LinearLayout mRootLayout;
    @BindView(R.id.lessonTabLayout)
    SlidingTabLayout lessonSlidingLayout;
    @BindView(R.id.lessonViewPager)
    ViewPager lessonViewPager;
    //tab index 0: "全部" index 1...: [data] ...
    List<LessonViewPagerBean.SubjectConfigsBean> subjectConfigs;
    String[] subjectLabels = new String[0];

    @Override
    public void initInjector() {
        LessonFragmentComponentImpl.builder().appComponent(ZmChildParentsApplication.getAppComponent())
                .lessonModule(new LessonModule())
                .build()
                .inject(this);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_lesson;
    }

    @Override
    public void initViews() {

        // The top padding equals the status bar height, so the content starts below it.
        mRootLayout.setPadding(0, ScreenCutoutUtils.getStatusBarHeight(getContext()), 0, 0);

        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        pagerAdapter = new LessonPagerAdapter(getChildFragmentManager());
        lessonViewPager.setAdapter(pagerAdapter);
        // The tab strip is linked only after the adapter is set, so it takes its titles and count
        // from that adapter.
        lessonSlidingLayout.setViewPager(lessonViewPager);
    }

    private void bindTabs(LessonViewPagerBean lesson) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        subjectConfigs = lesson.getTabs();
        int i = 0;
        // The labels are reset first, so a null or empty tab list leaves zero pages and clears any
        // earlier tabs.
        subjectLabels = new String[0];
        if (subjectConfigs != null && subjectConfigs.size() > 0) {
            // This inserts into the list returned by getTabs. With 3 subjects, the labels array
            // and the pages both end up holding 4 entries.
            subjectConfigs.add(0, new LessonViewPagerBean.SubjectConfigsBean("全部"));
            subjectLabels = new String[subjectConfigs.size()];
            for (LessonViewPagerBean.SubjectConfigsBean bean : subjectConfigs) {
                subjectLabels[i++] = bean.getSubjectLabel();
                LessonFragmentId fragmentId = new LessonFragmentId();
                Bundle bundle = new Bundle();
                bundle.putString("course_type_code", bean.getSubjectCode());
                fragmentId.setArguments(bundle);
                fragments.add(fragmentId);
                // Any entry whose code is null or empty posts the whole bean as a sticky event, so
                // subscribers that register later still receive it.
                if (TextUtils.isEmpty(bean.getSubjectCode())){
                    EventBusUtils.postSticky(lesson);
                }

            }
        }

        pagerAdapter.setTitles(subjectLabels);
        pagerAdapter.setFragments(fragments);
        pagerAdapter.notifyDataSetChanged();
        // The tab strip is refreshed after the adapter so that it reads the new page count and
        // titles.
        lessonSlidingLayout.notifyDataSetChanged();
    }


    @Override
    public void initListener() {
        lessonViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                if (subjectConfigs != null && subjectConfigs.size() > 0) {
                    // Position 0 logs "study_ALL". Any other position uses the code at the same
                    // index, which lines up because the list includes the leading entry. For
                    // example, position 2 logs the second subject's code.
                    AnalyticsUtils.trackEvent(context, String.format("study_%s", position==0?"ALL":subjectConfigs.get(position).getSubjectCode()) );
                }
            }
        });
    }

    @Override
    public void initData() {
        // The first load is not a pull-to-refresh.
        loadData(false);
    }

    @Override
    public void setData(LessonViewPagerBean lesson) {
        bindTabs(lesson);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.loadData(pullToRefresh);
    }
}
