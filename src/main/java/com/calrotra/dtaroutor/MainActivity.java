/*
 * Builds a bottom tab bar with five labels and switches among five containers, showing only the
 * selected one. A tab's root fragment is created and loaded into its container the first time the
 * tab is shown, then kept in mRoots. Later selections only change visibility. TITLES, CONTAINERS
 * and the cases of newRoot share one index order, so adding a tab means extending all three.
 */
package com.calrotra.dtaroutor;

import android.os.Bundle;
import android.view.View;

import com.calrotra.child.CompetitionChildFragment;
import com.calrotra.child.SecondTimeViewPagerFragment;
import com.calrotra.community.SportsSecondFragment;
import com.calrotra.gym.SportsFifthFragment;
import com.calrotra.personal.SportsMainFragment;
import com.google.android.material.tabs.TabLayout;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Launcher: a bottom tab bar over five roots, each in its own container, so a screen opened from
 * one tab stays inside that tab's container and is hidden with it.
 */
public class MainActivity extends SupportActivity {
    /**
     * Array order sets tab position: index i pairs with CONTAINERS[i] and newRoot(i).
     */
    private static final String[] TITLES = {"赛事", "赛程", "社区", "游戏", "我的"};
    private static final int[] CONTAINERS = {R.id.fl_tab_competition, R.id.fl_tab_schedule,
            R.id.fl_tab_community, R.id.fl_tab_game, R.id.fl_tab_mine};
    /**
     * Sized from TITLES; each slot stays null until its tab is first shown.
     */
    private final SupportFragment[] mRoots = new SupportFragment[TITLES.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TabLayout tabBar = findViewById(R.id.tab_bar);
        for (String title : TITLES) {
            tabBar.addTab(tabBar.newTab().setText(title));
        }
        // Only a change of selection acts; reselecting the current tab does nothing and does not
        // return it to its root.
        tabBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Adding the listener does not fire for the tab already selected, so tab 0 is shown by
        // hand. Without this call every container keeps its layout visibility and no root is
        // loaded.
        showTab(0);
    }

    // 每个根页面在第一次选中时创建
    private void showTab(int index) {
        for (int i = 0; i < CONTAINERS.length; i++) {
            // Other containers get GONE, so screens opened inside a hidden tab stay in place but
            // take no space.
            findViewById(CONTAINERS[i]).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
        // Example: selecting tab 2 twice creates SportsSecondFragment once; the second call only
        // flips visibility.
        if (mRoots[index] == null) {
            mRoots[index] = newRoot(index);
            loadRootFragment(CONTAINERS[index], mRoots[index]);
        }
    }

    private static SupportFragment newRoot(int index) {
        switch (index) {
            case 0:
                return CompetitionChildFragment.newInstance();
            case 1:
                return SecondTimeViewPagerFragment.newInstance();
            case 2:
                return SportsSecondFragment.newInstance();
            case 3:
                return SportsFifthFragment.newInstance();
            // Index 4 and any other value fall here. An index above 4 has already thrown in
            // showTab when it reads mRoots.
            default:
                return SportsMainFragment.newInstance();
        }
    }
}
