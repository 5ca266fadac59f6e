/*
 * Placeholder page showing a header title and an empty-state message, both taken from the
 * arguments. initData hides the refresh list and shows the blank layout, and no request is sent.
 * The header back arrow and the system back button both pop the fragment.
 */
package com.calrotra.personal.child;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrotra.personal.R;
import com.calrotra.personal.base.BaseSupportFragment;
import com.calrotra.personal.view.HeadTitleLinearView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NoDataFragment extends BaseSupportFragment {

    private HeadTitleLinearView mHeadView;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecy;
    private RelativeLayout mBlankPageLayout;
    private TextView mNoDataTxt;

    /**
     * Argument keys shared by newInstance and initData; NO_DATA_TXT has the same value as
     * ListFragment's key but is a separate field.
     */
    public static String TITLE = "title";
    public static String NO_DATA_TXT = "no_data_txt";


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_no_data;
    }

    public static NoDataFragment newInstance(String title ,String no_data_txt) {
        Bundle bundle = new Bundle();
        NoDataFragment fragment = new NoDataFragment();
        bundle.putString(TITLE, title);
        bundle.putString(NO_DATA_TXT, no_data_txt);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initView(View view) {
        mHeadView = view.findViewById(R.id.mHeadView);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRecy = view.findViewById(R.id.recy);
        mBlankPageLayout = view.findViewById(R.id.blank_page_layout);
        mNoDataTxt = view.findViewById(R.id.no_data_txt);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        String title = bundle.getString(TITLE);
        String no_data_txt = bundle.getString(NO_DATA_TXT);
        mHeadView.setTitle(title);
        // The list views are looked up but stay hidden; only the blank layout and its message are
        // shown.
        mRefreshLayout.setVisibility(View.GONE);
        mBlankPageLayout.setVisibility(View.VISIBLE);
        mNoDataTxt.setText(no_data_txt);
    }

    @Override
    public void initPresenter() {
        mHeadView.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true tells the back handling that this fragment consumed the press after
        // popping itself.
        getFragmentManager().popBackStack();
        return true;
    }
}
