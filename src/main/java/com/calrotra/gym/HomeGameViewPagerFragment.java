/*
 * Top-level tabbed pager with two pages, CS:GO and DOTA2, each a game-specific pager fragment. No
 * arguments are read, so newInstance passes an empty Bundle.
 */
package com.calrotra.gym;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calrotra.gym.base.BaseSupportFragment;
import com.calrotra.gym.base.BaseTabFragmentAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeGameViewPagerFragment extends BaseSupportFragment {
    private TabLayout mTab;
    private ViewPager mViewPager;
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;

    public static HomeGameViewPagerFragment newInstance() {
        Bundle bundle = new Bundle();
        HomeGameViewPagerFragment fragment = new HomeGameViewPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_tab_viewpager;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        mTab = view.findViewById(R.id.tab);
        mViewPager = view.findViewById(R.id.viewPager);

        mTab.addTab(mTab.newTab());
        mTab.addTab(mTab.newTab());
        mTab.addTab(mTab.newTab());

        mTitleList = new ArrayList<>();
        mTitleList.add("CS:GO");
        mTitleList.add("DOTA2");

        // The strings are the game type ids that the child pagers forward to their pages: "2" for
        // CS:GO and "1" for DOTA2. Each must stay at the same index as its title.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(CsGoViewPagerFragment.newInstance("2"));
        mFragmentList.add(Dota2ViewPagerFragment.newInstance("1"));

        // The pagers are nested: this adapter uses the child fragment manager, and each page in
        // turn builds its own pager inside its own child manager.
        mViewPager.setAdapter(new BaseTabFragmentAdapter(getChildFragmentManager(), mTitleList, mFragmentList));
        mTab.setupWithViewPager(mViewPager);
    }

    @Override
    public void initPresenter() {
    }
}
