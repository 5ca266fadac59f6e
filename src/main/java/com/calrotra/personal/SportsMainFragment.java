/*
 * Hosts the mine home screen: newInstance builds the fragment with an empty argument bundle,
 * setLayoutId supplies the layout, and once the activity exists onActivityCreated puts
 * MineHomeFragment into the second container.
 */
package com.calrotra.personal;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.calrotra.personal.base.BaseSupportFragment;
import com.calrotra.personal.child.MineHomeFragment;
import com.calrotra.personal.utils.SPUtil;

public class SportsMainFragment extends BaseSupportFragment {

    public static SportsMainFragment newInstance( ) {
        Bundle args = new Bundle();
        SportsMainFragment fragment = new SportsMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new SPUtil(mContext);

        // Looks for an existing child first, so a fragment recreated with its children restored
        // does not stack a second MineHomeFragment.
        if (findChildFragment( MineHomeFragment.class)==null){
            loadRootFragment(R.id.fl_second_container, MineHomeFragment.newInstance());
        }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initPresenter() {

    }
}
