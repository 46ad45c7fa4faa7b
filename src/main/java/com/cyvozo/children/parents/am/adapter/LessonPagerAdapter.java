/*
 * Serves a list of fragments as ViewPager pages with tab titles. The page count comes from titles
 * while getItem reads fragments, so both lists must match in length and order. Pages are never
 * destroyed. POSITION_NONE tells the pager every page may have moved after notifyDataSetChanged,
 * and the setters leave calling that to the caller.
 */
package com.cyvozo.children.parents.am.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * @ClassName LessonPagerAdapter
 */
public class LessonPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    public LessonPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    public LessonPagerAdapter(FragmentManager fm) {
        this(fm, new ArrayList<>(), new ArrayList<>());
    }

    /**
     * Copies the array into a new list, so later writes to the array do not change the titles.
     */
    public void setTitles(String[] titles) {
        this.titles = new ArrayList<>(Arrays.asList(titles));
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return null != titles ? titles.size() : 0;
    }


    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null != titles ? titles.get(position) : "";
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // 不销毁Fragment
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
