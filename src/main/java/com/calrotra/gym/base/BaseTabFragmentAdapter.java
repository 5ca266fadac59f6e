/*
 * Serves pages from a caller-given fragment list and titles from a parallel title list, both held
 * by reference. The page count comes from the fragment list alone, so a title list shorter than
 * the fragment list makes getPageTitle throw for the later pages.
 */
package com.calrotra.gym.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fragment list, titled from a title list of the same order and length.
 */
public class BaseTabFragmentAdapter extends FragmentPagerAdapter {
    private List<String> mTitleList;
    private List<Fragment> mFragmentList;

    public BaseTabFragmentAdapter(FragmentManager fm, List<String> titleList, List<Fragment> fragmentList) {
        super(fm);
        mTitleList = titleList;
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }
}
