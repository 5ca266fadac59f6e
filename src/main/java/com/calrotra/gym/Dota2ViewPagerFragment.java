/*
 * Shows a tabbed pager of four child pages for one game type, passing the game type id from its
 * arguments to each child. The titles and fragments are built as parallel lists and given to
 * BaseTabFragmentAdapter, and the TabLayout is bound to the ViewPager.
 */
package com.calrotra.gym;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calrotra.gym.base.BaseSupportFragment;
import com.calrotra.gym.base.BaseTabFragmentAdapter;
import com.calrotra.gym.child.HomeGameEventFragment;
import com.calrotra.gym.child.HomeGameExcitingMomentFragment;
import com.calrotra.gym.child.HomeGameNewsFragment;
import com.calrotra.gym.child.HomeGameVideoFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class Dota2ViewPagerFragment extends BaseSupportFragment {
    private TabLayout mTab;
    private ViewPager mViewPager;
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    /**
     * Same key string as CsGoViewPagerFragment.GAME_TYPE_ID; newInstance writes it and initView
     * reads it.
     */
    public static String GAME_TYPE_ID = "game_type_id";

    public static Dota2ViewPagerFragment newInstance(String gameTypeId) {
        Bundle bundle = new Bundle();
        Dota2ViewPagerFragment fragment = new Dota2ViewPagerFragment();
        bundle.putString(GAME_TYPE_ID, gameTypeId);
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
        // Throws NullPointerException if the fragment was not created through newInstance, because
        // getArguments is then null.
        String gameTypeId = getArguments().getString(GAME_TYPE_ID);
        mTab = view.findViewById(R.id.tab);
        mViewPager = view.findViewById(R.id.viewPager);

        mTab.addTab(mTab.newTab());
        mTab.addTab(mTab.newTab());
        mTab.addTab(mTab.newTab());

        // The order here must match mFragmentList: 资讯 with news, 视频 with video, 活动 with event, and
        // 完美时刻 with exciting moment.
        mTitleList = new ArrayList<>();
        mTitleList.add("资讯");
        mTitleList.add("视频");
        mTitleList.add("活动");
        mTitleList.add("完美时刻");

        mFragmentList = new ArrayList<>();
        mFragmentList.add(HomeGameNewsFragment.newInstance(gameTypeId));
        mFragmentList.add(HomeGameVideoFragment.newInstance(gameTypeId));
        mFragmentList.add(HomeGameEventFragment.newInstance(gameTypeId));
        mFragmentList.add(HomeGameExcitingMomentFragment.newInstance(gameTypeId));

        // The pages live in the child fragment manager since they are nested in this fragment.
        mViewPager.setAdapter(new BaseTabFragmentAdapter(getChildFragmentManager(), mTitleList, mFragmentList));
        mTab.setupWithViewPager(mViewPager);
    }

    @Override
    public void initPresenter() {
    }
}
