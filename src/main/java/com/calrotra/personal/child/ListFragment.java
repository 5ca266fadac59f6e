/*
 * Shows one page-by-page list of people fetched from a server URL given in the arguments, with
 * pull-to-refresh and load-more. initData reads the URL and the empty-state text, binds the
 * adapter to an empty list and fetches page 1. onRefresh resets the page to 1 and onLoadMore
 * increments it, and both then call getHttpRequest. The response handler branches on the shared
 * page field: page 1 either replaces the adapter data or shows the blank view, and later pages
 * append.
 */
package com.calrotra.personal.child;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrotra.personal.R;
import com.calrotra.personal.adapter.PeopleAdapter;
import com.calrotra.personal.base.BaseSupportFragment;
import com.calrotra.personal.bean.PeopleBean;
import com.calrotra.personal.utils.HttpRequestUtil;
import com.calrotra.personal.utils.JsonUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ListFragment extends BaseSupportFragment implements OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecy;
    private RelativeLayout mBlankPageLayout;
    private TextView mNoDataTxt;

    private List<PeopleBean.ResultBean.FollowResponseBean.FollowDTOListBean> mDataList;
    private PeopleAdapter adapter;
    private String request_url;
    private String noDataTip;

    /**
     * Argument keys shared by newInstance and initData, so both sides must use the same constant.
     */
    public static String URL = "url";
    public static String NO_DATA_TXT = "no_data_txt";

    /**
     * url must already carry a query string, because getHttpRequest appends the paging parameters
     * starting with "&".
     */
    public static ListFragment newInstance(String url, String noDataTxt) {
        Bundle bundle = new Bundle();
        ListFragment fragment = new ListFragment();
        bundle.putString(URL, url);
        bundle.putString(NO_DATA_TXT, noDataTxt);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Current 1-based page number, shared by the refresh and load-more callbacks and by the
     * response handler.
     */
    private int page =1;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_list1;
    }

    @Override
    public void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRecy = view.findViewById(R.id.recy);
        mBlankPageLayout = view.findViewById(R.id.blank_page_layout);
        mNoDataTxt = view.findViewById(R.id.no_data_txt);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        request_url = bundle.getString(URL);
        noDataTip = bundle.getString(NO_DATA_TXT);
        mDataList = new ArrayList<>();
        adapter = new PeopleAdapter(mContext, this, mDataList);
        mRecy.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        mRecy.setAdapter(adapter);
        getHttpRequest();
    }

    private void getHttpRequest() {

        // Example: with page 3 the request URL ends in "&pageSize=20&pageNum=3".
        String url =  request_url+"&pageSize=20&pageNum="+page;

        HttpRequestUtil.sendGetRequest(mContext, url, new HttpRequestUtil.HandleDataOnMainThread() {
            @Override
            public void handleData(String json) {
                PeopleBean bean = JsonUtil.jsonStrToBean(json, PeopleBean.class);

                // page is read when the response arrives, not when the request is sent, so its
                // value at that moment decides between replacing and appending.
                if(page==1){
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }

                    // A count of zero on the first page hides the list and shows the blank layout
                    // with the text passed to newInstance.
                    int number = bean.getResult().getFollowResponse().getItemCount();

                    if (number == 0) {
                        mRefreshLayout.setVisibility(View.GONE);
                        mBlankPageLayout.setVisibility(View.VISIBLE);
                        mNoDataTxt.setText(noDataTip);
                    }else{
                        adapter.setData(bean.getResult().getFollowResponse().getFollowDTOList());
                    }
                }else{

                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }

                    int number = bean.getResult().getFollowResponse().getItemCount();

                    // An empty later page leaves the list unchanged; the load-more spinner has
                    // already been stopped above.
                    if (number == 0) {
                    }else{
                        adapter.addData(bean.getResult().getFollowResponse().getFollowDTOList());
                    }
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        // Relies on initView having already bound mRefreshLayout.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Pre-increment, so page 1 loaded by initData is followed by page 2 on the first
        // load-more.
        ++page;
        getHttpRequest();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page =1;
        getHttpRequest();
    }
}
