/*
 * Tabbed pager of people lists for one user: an optional recommend tab, then the follow and fan
 * tabs, each a ListFragment with its own request URL and empty-state text. newInstance packs the
 * start tab position, the user id and the recommend flag. initData builds the title and fragment
 * lists in matching order, attaches them to the ViewPager through the child fragment manager and
 * selects the start tab. The back arrow and the system back button both pop this fragment.
 */
package com.calrotra.personal.child;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calrotra.gym.base.BaseTabFragmentAdapter;
import com.calrotra.personal.R;
import com.calrotra.personal.base.BaseSupportFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MineViewPagerFragment extends BaseSupportFragment {

    public static String DEFAULT_SELECTED_TAB_NUM = "default_selected_tab_num";
    public static String USER_ID = "user_id";
    public static String NEED_RECOMMEND = "need_recommend";

    private ImageView mBackBtn;
    private TabLayout mTab;
    private ViewPager mViewPager;

    private List<Fragment> mFragmentList;
    private List<String> mTitleList;

    /**
     * defaultSelectedTabNum is a zero-based tab position; with needRecommend true, 0 is recommend,
     * 1 follow and 2 fans.
     */
    public static MineViewPagerFragment newInstance(int defaultSelectedTabNum,int userId,boolean needRecommend) {
        Bundle bundle = new Bundle();
        MineViewPagerFragment fragment = new MineViewPagerFragment();
        bundle.putInt(DEFAULT_SELECTED_TAB_NUM, defaultSelectedTabNum);
        bundle.putInt(USER_ID, userId);
        bundle.putBoolean(NEED_RECOMMEND,needRecommend );
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_friends;
    }

    @Override
    public void initView(View view) {
        mBackBtn = view.findViewById(R.id.back_btn);
        mTab = view.findViewById(R.id.tab);
        mViewPager = view.findViewById(R.id.viewPager);
    }

    @Override
    public void initData() {
        int defaultSelectedTabId;
        boolean needRecommend;
        int userId;

        Bundle bundle = getArguments();
        defaultSelectedTabId = bundle.getInt(DEFAULT_SELECTED_TAB_NUM);
        userId = bundle.getInt(USER_ID);
        needRecommend = bundle.getBoolean(NEED_RECOMMEND);

        String url;

        // With needRecommend true there are three tabs, otherwise two.
        if(needRecommend) {
            mTab.addTab(mTab.newTab());
        }
        mTab.addTab(mTab.newTab());
        mTab.addTab(mTab.newTab());

        mTab.setTabMode(TabLayout.MODE_FIXED);

        mTitleList = new ArrayList<>();
        // Titles and fragments are added in the same order under the same needRecommend test, so
        // position n in both lists is the same tab.
        if(needRecommend)mTitleList.add("推荐");
        mTitleList.add("关注");
        mTitleList.add("粉丝");
        mFragmentList = new ArrayList<>();
        String token = "YOUR_TOKEN";

        if(needRecommend) {
            // Each URL already has a query string, which ListFragment extends with paging
            // parameters; only the follow and fan URLs carry userId as toUserId.
            url = System.getProperty("appengine.host", "https://appengine.wmpvp.com") + "/steamcn/community/follow/getRecommendFollowList?token="+token+"&id=0&gameTypeStr=1,2&gameType=1,2";
            mFragmentList.add(ListFragment.newInstance(url, "暂无推荐"));
        }

        url = System.getProperty("appengine.host", "https://appengine.wmpvp.com") + "/steamcn/community/follow/getUserFollowList?token="+token+"&id=0&toUserId=" + userId + "&gameTypeStr=2&gameType=2";
        mFragmentList.add(ListFragment.newInstance(url, "暂无关注"));
        url = System.getProperty("appengine.host", "https://appengine.wmpvp.com") + "/steamcn/community/follow/getUserFansList?token="+token+"&id=0&toUserId=" + userId + "&gameTypeStr=2&gameType=2";
        mFragmentList.add(ListFragment.newInstance(url, "暂无粉丝"));

        // The child fragment manager keeps the list pages owned by this fragment rather than by
        // the activity.
        mViewPager.setAdapter(new BaseTabFragmentAdapter(getChildFragmentManager(), mTitleList, mFragmentList));

        mTab.setupWithViewPager(mViewPager);
        // Must run after setupWithViewPager, and the position must exist among the tabs; selecting
        // it also moves the pager to that page.
        mTab.getTabAt(defaultSelectedTabId).select();
    }

    @Override
    public void initPresenter() {

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });

    }


    @Override
    public boolean onBackPressedSupport() {
        getFragmentManager().popBackStack();
        return true;
    }
}
