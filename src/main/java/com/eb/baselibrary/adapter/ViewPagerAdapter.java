/*
 * Adds tab titles to SimpleFragmentPageAdapter, matched to the fragments by position.
 */
package com.eb.baselibrary.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Fragment pages with titles, for XTabLayout.setupWithViewPager.
 */
public class ViewPagerAdapter extends SimpleFragmentPageAdapter {

    private final List<String> titles;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null list, or one shorter than the fragment list, leaves the extra pages untitled
        // instead of throwing.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }
}
