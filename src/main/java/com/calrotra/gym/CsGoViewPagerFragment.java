/*
 * Shows a tabbed pager of six child pages for one game type, creating each child with the game
 * type id this fragment was given. The titles and fragments are built as two parallel lists and
 * handed to BaseTabFragmentAdapter, and the TabLayout is then bound to the ViewPager.
 */
package com.calrotra.gym;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calrotra.gym.base.BaseSupportFragment;
import com.calrotra.gym.base.BaseTabFragmentAdapter;
import com.calrotra.gym.child.HomeGameEPLS14Fragment;
import com.calrotra.gym.child.HomeGameEventFragment;
import com.calrotra.gym.child.HomeGameExcitingMomentFragment;
import com.calrotra.gym.child.HomeGameNewsFragment;
import com.calrotra.gym.child.HomeGameRollRoomFragment;
import com.calrotra.gym.child.HomeGameVideoFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class CsGoViewPagerFragment extends BaseSupportFragment {
    private TabLayout mTab;
    private ViewPager mViewPager;
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    /**
     * Bundle key under which newInstance stores the game type id and initView reads it back.
     */
    public static String GAME_TYPE_ID = "game_type_id";

    public static CsGoViewPagerFragment newInstance(String gameTypeId) {
        Bundle bundle = new Bundle();
        CsGoViewPagerFragment fragment = new CsGoViewPagerFragment();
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
        // Relies on creation through newInstance. Without arguments, getArguments returns null and
        // this line throws NullPointerException.
        String gameTypeId = getArguments().getString(GAME_TYPE_ID);
        mTab = view.findViewById(R.id.tab);
        mViewPager = view.findViewById(R.id.viewPager);

        mTab.addTab(mTab.newTab());
        mTab.addTab(mTab.newTab());
        mTab.addTab(mTab.newTab());

        // Entry i of this list names fragment i of mFragmentList. The two lists must keep the same
        // order and length when a page is added or moved.
        mTitleList = new ArrayList<>();
        mTitleList.add("资讯");
        mTitleList.add("EPL S14");
        mTitleList.add("ROLL房");
        mTitleList.add("视频");
        mTitleList.add("完美时刻");
        mTitleList.add("活动");

        mFragmentList = new ArrayList<>();
        mFragmentList.add(HomeGameNewsFragment.newInstance(gameTypeId));
        mFragmentList.add(HomeGameEPLS14Fragment.newInstance(gameTypeId));
        mFragmentList.add(HomeGameRollRoomFragment.newInstance(gameTypeId));
        mFragmentList.add(HomeGameVideoFragment.newInstance(gameTypeId));
        mFragmentList.add(HomeGameExcitingMomentFragment.newInstance(gameTypeId));
        mFragmentList.add(HomeGameEventFragment.newInstance(gameTypeId));

        // The child fragment manager is used because the pages are nested inside this fragment.
        mViewPager.setAdapter(new BaseTabFragmentAdapter(getChildFragmentManager(), mTitleList, mFragmentList));
        mTab.setupWithViewPager(mViewPager);
    }

    @Override
    public void initPresenter() {
    }
}
