/*
 * Supplies a view pager with child fragments chosen by position, titled by the strings given to
 * the constructor. The page count is the number of titles. Passing more than four titles repeats
 * CompetitionChildContentFragment on the extra pages, and fewer titles leave the later fragments
 * unused.
 */
package com.calrotra.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calrotra.child.CompetitionChildContentFragment;
import com.calrotra.child.PeopleDataFragment;
import com.calrotra.child.Ranking_CompetitionChildContentFragment;
import com.calrotra.child.saishi_CompetitionChildContentFragment;

public class SecCompetitionPagerFragmentAdapter extends FragmentPagerAdapter {

    private String[] mTitles;

    public SecCompetitionPagerFragmentAdapter(FragmentManager fm, String... titles) {
        super(fm);
        mTitles = titles;
    }

    /**
     * FragmentPagerAdapter calls this only when a page has no fragment in the manager yet, so each
     * factory runs once per page while that fragment is kept.
     */
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return CompetitionChildContentFragment.newInstance();
        } else if (position == 1) {
            return Ranking_CompetitionChildContentFragment.newInstance();
        } else if (position == 2) {
            return PeopleDataFragment.newInstance();
        } else if (position == 3) {
            return saishi_CompetitionChildContentFragment.newInstance();
        }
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
