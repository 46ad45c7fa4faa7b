/*
 * Hosts the course balance screen: three tabs (all, consumed, gained) over a ViewPager, each a
 * CourseExplicitFragment built with its tab index and the same "unit" flag from the launching
 * intent. The toolbar's right button opens CourseOtherActivity.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;

import java.util.ArrayList;

/**
 * 课程余额
 */

public class CourseExplicitActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CommonToolBar toolbar;
    @BindView(com.cyvozo.children.parents.am.R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(com.cyvozo.children.parents.am.R.id.viewPager)
    ViewPager viewPager;

    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Titles are matched to fragments by position, so their order must stay in step with the TAB_
     * constants added in initData.
     */
    String[] tabTitles = {"全部", "消耗", "获得"};

    public static final int TAB_ALL = 0;
    public static final int TAB_CONSUME = 1;
    public static final int TAB_GAIN = 2;
    public static int tabPosition;

    @Override
    public void initData() {
        setEnableGesture(false);
        // Defaults to true when the launcher sets no "unit" extra, and the same value goes to all
        // three fragments.
        boolean unit = getIntent().getBooleanExtra("unit", true);
        fragments.add(CourseExplicitFragment.newInstance(TAB_ALL, unit));
        fragments.add(CourseExplicitFragment.newInstance(TAB_CONSUME, unit));
        fragments.add(CourseExplicitFragment.newInstance(TAB_GAIN, unit));
        tabLayout.setViewPager(viewPager, tabTitles, this, fragments);
    }

    @Override
    public void initViews() {
        toolbar.setRightClickListener(v ->
                go2Next(CourseOtherActivity.class, NavigationMode.CAN_BACK));
    }

    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.am.R.layout.activity_course_explicit;
    }
}
