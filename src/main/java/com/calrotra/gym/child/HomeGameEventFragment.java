/*
 * Lists game events for the game type passed to newInstance in a pull-to-refresh RecyclerView, 20
 * per page. initData reads the argument, shows a loading dialog, attaches the adapter over
 * mDataList and sends the first request, and initPresenter then hooks up refresh and load-more.
 * Each response is parsed into HomeGameEventListBean. Page 1 replaces the rows and ends the
 * refresh animation, and later pages append and end the load-more animation.
 */
package com.calrotra.gym.child;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrotra.gym.R;
import com.calrotra.gym.adapter.HomeGameEventAdapter;
import com.calrotra.gym.base.BaseSupportFragment;
import com.calrotra.gym.bean.HomeGameEventListBean;
import com.calrotra.gym.utils.HttpRequestUtil;
import com.calrotra.gym.utils.JsonUtil;
import com.calrotra.gym.view.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HomeGameEventFragment extends BaseSupportFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Argument key under which newInstance stores the game type that initData reads back.
     */
    public static String GAME_TYPE_ID = "game_type_id";
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecy;
    private String gameTypeId;
    private LoadDialog loadDialog;

    private List<HomeGameEventListBean.ResultBean.ActivityResponseBean.ActivityDTOListBean> mDataList;
    private HomeGameEventAdapter adapter;
    private int page = 1;

    public static HomeGameEventFragment newInstance(String gameType) {
        Bundle bundle = new Bundle();
        HomeGameEventFragment fragment = new HomeGameEventFragment();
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
        gameTypeId = getArguments().getString(GAME_TYPE_ID);
        loadDialog = new LoadDialog(mContext);
        loadDialog.dialogShow();
        mDataList = new ArrayList<>();
        // getParentFragment() is handed to the adapter, not this fragment.
        adapter = new HomeGameEventAdapter(mContext, getParentFragment(), mDataList);
        mRecy.setLayoutManager(new LinearLayoutManager(_mActivity, RecyclerView.VERTICAL, false));
        mRecy.setAdapter(adapter);
        getHttpRequest();
    }

    private void getHttpRequest() {
        // The host comes from the appactivity.host system property when it is set, otherwise from
        // the default. gameType carries the argument, so a null argument is sent as the text null.
        String url = System.getProperty("appactivity.host", "https://appactivity.wmpvp.com") + "/steamcn/app/activity/getActivityList?gameType=" + gameTypeId + "&pageNum=" + page + "&pageSize=20";
        HttpRequestUtil.sendGetRequest(mContext, url, new HttpRequestUtil.HandleDataOnMainThread() {
            @Override
            public void handleData(String json) {
                HomeGameEventListBean bean = JsonUtil.jsonStrToBean(json, HomeGameEventListBean.class);
                // Branches on page at response time. A refresh sets page to 1, so its reply
                // replaces the list, while page 2 onward appends; for example, the second
                // load-more requests pageNum=3 and adds its items after the earlier rows.
                if (page == 1) {
                    if (mRefreshLayout != null)
                        mRefreshLayout.finishRefresh();
                    adapter.setData(bean.getResult().getActivityResponse().getActivityDTOList());
                } else {
                    if (mRefreshLayout != null)
                        mRefreshLayout.finishLoadMore();
                    adapter.addData(bean.getResult().getActivityResponse().getActivityDTOList());
                }
                loadDialog.dialogCancel();
            }
        });
    }

    @Override
    public void initPresenter() {
        // Registered after initData, so the first request is already sent before refresh gestures
        // are handled.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request, so the first load-more asks for page 2.
        page++;
        getHttpRequest();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        getHttpRequest();
    }
}
