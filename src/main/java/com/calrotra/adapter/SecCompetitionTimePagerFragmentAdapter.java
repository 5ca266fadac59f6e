/*
 * Gives a view pager one page per title, each a new CompetitionChildContentFragment.
 */
package com.calrotra.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calrotra.child.CompetitionChildContentFragment;

public class SecCompetitionTimePagerFragmentAdapter extends FragmentPagerAdapter {

    private String[] mTitles;

    public SecCompetitionTimePagerFragmentAdapter(FragmentManager fm, String... titles) {
        super(fm);
        mTitles = titles;
    }

    /**
     * No position is passed to the fragment, so every page is built the same way and pages differ
     * only in title.
     */
    @Override
    public Fragment getItem(int position) {
        return CompetitionChildContentFragment.newInstance();
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
