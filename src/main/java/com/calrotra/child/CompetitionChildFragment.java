/*
 * Hosts the competition pages by placing a single SecCompetitionPagerFragment in
 * fl_second_container once the activity exists; its own view, data and presenter hooks do nothing.
 */
package com.calrotra.child;

import android.os.Bundle;
import android.view.View;

import com.calrotra.home.R;
import com.calrotra.personal.base.BaseSupportFragment;

/**
 * Host for the competition pages; all content comes from a child SecCompetitionPagerFragment
 * placed in fl_second_container.
 */
public class CompetitionChildFragment extends BaseSupportFragment {

    public static CompetitionChildFragment newInstance() {
        Bundle bundle = new Bundle();
        CompetitionChildFragment fragment = new CompetitionChildFragment();
        // The bundle is empty; no arguments are read.
        fragment.setArguments(bundle);     //设置参数
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation the pager is already restored, so adding it again would stack a second
        // copy.
        if (findChildFragment(SecCompetitionPagerFragment.class) == null) {
            loadRootFragment(R.id.fl_second_container, SecCompetitionPagerFragment.newInstance());
        }
    }

    @Override
    protected int setLayoutId() {
        // The layout must contain fl_second_container for loadRootFragment.
        return R.layout.fragment_second;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initPresenter() {
    }

}
