/*
 * Hosts HomeGameViewPagerFragment in fl_second_container of the zhihu_fragment_second layout; its
 * init methods are empty.
 */
package com.calrotra.gym;

import android.os.Bundle;
import android.view.View;

import com.calrotra.gym.base.BaseSupportFragment;

public class SportsFifthFragment extends BaseSupportFragment {

    public static SportsFifthFragment newInstance() {
        Bundle args = new Bundle();
        SportsFifthFragment fragment = new SportsFifthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the pager only when findChildFragment returns null, so a later onActivityCreated
        // call, such as after recreation, does not stack another copy.
        if (findChildFragment(HomeGameViewPagerFragment.class) == null) {
            loadRootFragment(R.id.fl_second_container, HomeGameViewPagerFragment.newInstance());
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.zhihu_fragment_second;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initPresenter() {
    }
}
