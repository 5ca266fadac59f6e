/*
 * Shows a paged, pull-to-refresh vertical list of news items for one game type, fetched from a
 * remote endpoint twenty at a time. initView must run before initData and initPresenter, because
 * both use the views it looks up. initData builds the adapter over an empty list and loads page 1.
 * onRefresh resets the page to 1 and onLoadMore advances it, and both refetch. In the response
 * callback, the shared page field decides whether the new items replace the list or are appended
 * to it.
 */
package com.calrotra.gym.child;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrotra.gym.R;
import com.calrotra.gym.adapter.HomeGameNewsAdapter;
import com.calrotra.gym.base.BaseSupportFragment;
import com.calrotra.gym.bean.HomeGameNewsListBean;
import com.calrotra.gym.utils.HttpRequestUtil;
import com.calrotra.gym.utils.JsonUtil;
import com.calrotra.gym.view.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HomeGameNewsFragment extends BaseSupportFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Bundle key shared by newInstance, which stores the game type, and initData, which reads it
     * back.
     */
    public static String GAME_TYPE_ID = "game_type_id";
    private String gameTypeId;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecy;
    private HomeGameNewsAdapter adapter;
    private List<HomeGameNewsListBean.ResultBean.NewsBean> mDataList;

    private LoadDialog loadDialog;
    /**
     * One-based page number sent as pageNum; 1 means the list is replaced, and any larger value
     * means results are appended.
     */
    private int page = 1;


    public static HomeGameNewsFragment newInstance(String gameTypeId) {
        Bundle args = new Bundle();
        HomeGameNewsFragment fragment = new HomeGameNewsFragment();
        args.putString(GAME_TYPE_ID, gameTypeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void initView(View parent) {
        mRefreshLayout = parent.findViewById(R.id.refresh_layout);
        mRecy = parent.findViewById(R.id.recy);
    }

    @Override
    public void initData() {
        // The fragment must be created through newInstance, because getArguments() returns null
        // otherwise.
        gameTypeId = getArguments().getString(GAME_TYPE_ID);

        loadDialog = new LoadDialog(mContext);
        // The loading dialog stays up until the first response arrives and handleData cancels it.
        loadDialog.dialogShow();

        mDataList = new ArrayList<>();
        adapter = new HomeGameNewsAdapter(mContext, getParentFragment(), mDataList, gameTypeId);

        mRecy.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        mRecy.setAdapter(adapter);
        getHttpRequest();

    }

    /**
     * Requests the current page with a page size of 20; the host comes from the appengine.host
     * system property when it is set, and from the built-in default otherwise.
     */
    private void getHttpRequest() {
        String url = System.getProperty("appengine.host", "https://appengine.wmpvp.com") + "/steamcn/community/homepage/getHomeInformation?gameTypeStr=" + gameTypeId
                + "&pageNum=" + page + "&pageSize=20";

        HttpRequestUtil.sendGetRequest(mContext, url, new HttpRequestUtil.HandleDataOnMainThread() {
            @Override
            public void handleData(String result) {
                HomeGameNewsListBean bean = JsonUtil.jsonStrToBean(result, HomeGameNewsListBean.class);
                // Each response builds a fresh list holding only the news objects of results whose
                // news is not null, so a page of 20 results may yield fewer items.
                mDataList = new ArrayList<>();
                for (HomeGameNewsListBean.ResultBean re : bean.getResult()) {
                    if (re.getNews() != null)
                        mDataList.add(re.getNews());
                }

                showTAG("新闻的长度：" + mDataList.size());
                // Page 1 comes from initData or a refresh, so the refresh indicator ends and the
                // adapter gets the new list in place of the old one; e.g. after two load-mores the
                // page is 3 and the new items go to addData.
                if (page == 1) {
                    if (mRefreshLayout != null)
                        mRefreshLayout.finishRefresh();
                    adapter.setData(mDataList);
                } else {
                    if (mRefreshLayout != null)
                        mRefreshLayout.finishLoadMore();
                    adapter.addData(mDataList);
                }
                // The dialog is cancelled after every response, including later pages, although it
                // is only shown in initData.
                loadDialog.dialogCancel();
            }
        });
    }

    @Override
    public void initPresenter() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request so that the callback sees a page greater than 1 and
        // appends.
        page++;
        getHttpRequest();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getHttpRequest();
    }
}
