/*
 * Builds a date pager with one tab per day of the current month, passing the labels 1 up to the
 * month's last day to the pager adapter, and opens it on the tab for day 19.
 */
package com.calrotra.child;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.calrotra.adapter.SecCompetitionTimePagerFragmentAdapter;
import com.calrotra.personal.base.BaseSupportFragment;
import com.calrotra.home.R;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SecondTimeViewPagerFragment extends BaseSupportFragment {

    private TabLayout mTab;
    private ViewPager mViewPager;

    public static SecondTimeViewPagerFragment newInstance() {

        // 用来传递参数
        Bundle args = new Bundle();

        SecondTimeViewPagerFragment fragment = new SecondTimeViewPagerFragment();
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

        mTab.setupWithViewPager(mViewPager);
        // today is only written to the log.
        String today = new SimpleDateFormat("dd").format(new Date());
        Calendar calendar = Calendar.getInstance();
        // Setting the calendar to the month's last day makes its day field equal the number of
        // days, so in a 30-day month last is "30" and tab holds "1" to "30".
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));//设为本月最后一天
        String last = new SimpleDateFormat("dd").format(calendar.getTime());//获取本月天数

        String[] tab = new String[Integer.parseInt(last)];
        System.out.println("===============last:"+last);
        Log.d("TAG", "initPresenter: "+today);
        for (int i = 0; i < Integer.parseInt(last); i++) {
            tab[i] = i + 1 + "";
        }
        mViewPager.setAdapter(new SecCompetitionTimePagerFragmentAdapter(getChildFragmentManager(), tab));
        // Index 18 is the tab labelled 19; it exists in every month, since each has at least 28
        // days.
        mViewPager.setCurrentItem(18);
        mTab.getTabAt(18).select();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {

    }
}
