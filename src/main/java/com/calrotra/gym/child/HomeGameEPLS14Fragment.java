/*
 * Lists video moments in a pull-to-refresh RecyclerView, fetching 20 items per page and paging
 * with an int counter. initData shows a loading dialog, wires the adapter to mDataList and sends
 * the first request, and initPresenter then registers this fragment for refresh and load-more.
 * Each response is parsed into HomeGameExcitingMomentBean. Page 1 replaces the rows, any later
 * page appends them, and the matching refresh or load-more animation is stopped.
 */
package com.calrotra.gym.child;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrotra.gym.R;
import com.calrotra.gym.adapter.HomeGameExcitingMomentAdapter;
import com.calrotra.gym.base.BaseSupportFragment;
import com.calrotra.gym.bean.HomeGameExcitingMomentBean;
import com.calrotra.gym.utils.HttpRequestUtil;
import com.calrotra.gym.utils.JsonUtil;
import com.calrotra.gym.view.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HomeGameEPLS14Fragment extends BaseSupportFragment implements OnRefreshListener, OnLoadMoreListener {
    public static String GAME_TYPE_ID = "game_type_id";
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecy;
    private String gameTypeId;
    private LoadDialog loadDialog;

    /**
     * The adapter holds this same list and changes it in place through setData and addData.
     */
    private List<HomeGameExcitingMomentBean.ResultBean.MomentsResponseBean.MomentsPostDTOListBean> mDataList;
    private HomeGameExcitingMomentAdapter adapter;
    /**
     * Page number starting at 1: refresh resets it to 1, and load-more increments it before
     * requesting.
     */
    private int page = 1;

    public static HomeGameEPLS14Fragment newInstance(String gameType) {
        Bundle bundle = new Bundle();
        HomeGameEPLS14Fragment fragment = new HomeGameEPLS14Fragment();
        bundle.putString(GAME_TYPE_ID, gameType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRecy = view.findViewById(R.id.recy);
    }

    @Override
    public void initData() {
        // Requires the arguments set by newInstance, because getArguments() returns null when none
        // were set.
        gameTypeId = getArguments().getString(GAME_TYPE_ID);
        loadDialog = new LoadDialog(mContext);
        loadDialog.dialogShow();
        mDataList = new ArrayList<>();
        adapter = new HomeGameExcitingMomentAdapter(mContext, getParentFragment(), mDataList);
        mRecy.setLayoutManager(new LinearLayoutManager(_mActivity, RecyclerView.VERTICAL, false));
        mRecy.setAdapter(adapter);
        getHttpRequest();
    }

    private void getHttpRequest() {
        // The host can be overridden with the appengine.host system property. The query carries
        // the literal game type 80 and a URL-encoded filter, and pageNum follows page.
        String url = System.getProperty("appengine.host", "https://appengine.wmpvp.com") + "/steamcn/community/moments/getVideoMoments?gameTypeStr=80&token=YOUR_API_TOKEN&filter=%7B%221%22%3A0%7D&pageNum=" + page + "&pageSize=20";
        HttpRequestUtil.sendGetRequest(mContext, url, new HttpRequestUtil.HandleDataOnMainThread() {
            @Override
            public void handleData(String json) {
                HomeGameExcitingMomentBean bean = JsonUtil.jsonStrToBean(json, HomeGameExcitingMomentBean.class);
                // page is read when the response arrives, not when the request was sent, and it
                // decides between replacing and appending. For example, after two load-mores page
                // is 3 and the 20 results are appended.
                if (page == 1) {
                    if (mRefreshLayout != null)
                        mRefreshLayout.finishRefresh();
                    adapter.setData(bean.getResult().getMomentsResponse().getMomentsPostDTOList());
                } else {
                    if (mRefreshLayout != null)
                        mRefreshLayout.finishLoadMore();
                    adapter.addData(bean.getResult().getMomentsResponse().getMomentsPostDTOList());
                }
                // The dialog is cancelled after every response, including those for refresh and
                // load-more, not only the first.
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
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getHttpRequest();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        getHttpRequest();
    }
}
