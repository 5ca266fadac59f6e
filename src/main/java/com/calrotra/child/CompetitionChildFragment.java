package com.calrotra.child;

import android.os.Bundle;
import android.view.View;

import com.calrotra.base.BaseSupportFragment;
import com.calrotra.home.R;

/**
 * Fragment that only inflates fragment_second. Its view, data and presenter hooks do nothing.
 */
public class CompetitionChildFragment extends BaseSupportFragment {

    /**
     * The arguments Bundle is empty because nothing in this fragment reads it.
     */
    public static CompetitionChildFragment newInstance() {
        Bundle bundle = new Bundle();
        CompetitionChildFragment fragment = new CompetitionChildFragment();
        fragment.setArguments(bundle);     //设置参数
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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

}
