/*
 * Shows a community list for game type "1" inside this fragment. The base class inflates
 * fragment_second, and the view, data and presenter hooks do nothing. Once the activity exists,
 * the list fragment is loaded into fl_second_container.
 */
package com.calrotra.community;

import android.os.Bundle;
import android.view.View;

import com.calrotra.community.base.BaseSupportFragment;
import com.calrotra.community.child.CommunityListFragment;

public class SportsSecondFragment extends BaseSupportFragment {

    public static SportsSecondFragment newInstance() {
        Bundle args = new Bundle();
        SportsSecondFragment fragment = new SportsSecondFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skips the load when a list child already exists, such as one restored after re-creation,
        // so a second list is not stacked in the container.
        if(findChildFragment(CommunityListFragment.class)==null){
            loadRootFragment(R.id.fl_second_container,CommunityListFragment.newInstance("1"));
        }
    }
}
