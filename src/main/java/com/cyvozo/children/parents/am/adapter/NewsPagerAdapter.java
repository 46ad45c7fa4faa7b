/*
 * Serves news fragments to a ViewPager with matching titles. updatePages swaps both lists and
 * calls notifyDataSetChanged, and POSITION_NONE then tells the pager every page may have moved.
 * The page count comes from fragments, so titles needs an entry for each fragment. destroyItem
 * does nothing.
 */
package com.cyvozo.children.parents.am.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class NewsPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;


    public NewsPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * Both lists are replaced together; a titles list shorter than fragments makes getPageTitle
     * throw for the missing entries.
     */
    public void updatePages(List<String> titles, List<Fragment> fragments) {
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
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
