/*
 * Shows a tab strip bound to a view pager with four child pages. setLayoutId names the layout, and
 * initView finds the two views and gives the pager its adapter. Only after that does it link the
 * tabs, so the tabs are built from the adapter's pages.
 */
package com.calrotra.child;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.calrotra.adapter.SecCompetitionPagerFragmentAdapter;
import com.calrotra.home.R;
import com.calrotra.personal.base.BaseSupportFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * Pager over the competition pages: matches, rankings, player data and events. The pages open
 * their detail screens through this fragment's start().
 */
public class SecCompetitionPagerFragment extends BaseSupportFragment {

    private TabLayout mTab;
    private ViewPager mViewPager;

    public static SecCompetitionPagerFragment newInstance() {
        Bundle args = new Bundle();
        SecCompetitionPagerFragment fragment = new SecCompetitionPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_time_pager;
    }

    @Override
    public void initView(View view) {
        mTab = view.findViewById(R.id.tab);
        mViewPager = view.findViewById(R.id.viewPager);
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        mViewPager.setAdapter(new SecCompetitionPagerFragmentAdapter(getChildFragmentManager(), "赛程", "排名", "数据", "赛事"));
        // Must follow setAdapter, because TabLayout builds one tab per adapter page and then
        // tracks page changes.
        mTab.setupWithViewPager(mViewPager);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {

    }
}
