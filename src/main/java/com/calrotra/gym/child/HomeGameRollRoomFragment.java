/*
 * Shows a paged, pull-to-refresh two-column grid of roll rooms fetched twenty at a time. initView
 * supplies the views that initData and initPresenter then use. initData creates the adapter over
 * an empty list and requests page 1. onRefresh sets the page back to 1 and onLoadMore advances it.
 * The response callback reads that shared page to decide whether the returned rooms replace the
 * grid contents or are appended.
 */
package com.calrotra.gym.child;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrotra.gym.R;
import com.calrotra.gym.adapter.HomeGameRoomAdapter;
import com.calrotra.gym.base.BaseSupportFragment;
import com.calrotra.gym.bean.HomeGameRollRoomListBean;
import com.calrotra.gym.utils.HttpRequestUtil;
import com.calrotra.gym.utils.JsonUtil;
import com.calrotra.gym.view.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HomeGameRollRoomFragment extends BaseSupportFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Bundle key used by newInstance to store the id and by initData to read it back.
     */
    public static String GAME_TYPE_ID = "game_type_id";
    private String gameTypeId;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecy;
    private HomeGameRoomAdapter adapter;
    private List<HomeGameRollRoomListBean.ResultBean.ListBean> mDataList;

    private LoadDialog loadDialog;
    private int page = 1;


    public static HomeGameRollRoomFragment newInstance(String id) {
        Bundle args = new Bundle();
        HomeGameRollRoomFragment fragment = new HomeGameRollRoomFragment();
        args.putString(GAME_TYPE_ID, id);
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
        // Read from the arguments set in newInstance; the room list request does not include it.
        gameTypeId = getArguments().getString(GAME_TYPE_ID);

        loadDialog = new LoadDialog(mContext);
        loadDialog.dialogShow();

        mDataList = new ArrayList<>();
        adapter = new HomeGameRoomAdapter(mContext, getParentFragment(), mDataList);

        // Two items per row, scrolling vertically.
        mRecy.setLayoutManager(new GridLayoutManager(_mActivity, 2, GridLayoutManager.VERTICAL, false));
        mRecy.setAdapter(adapter);
        getHttpRequest();

    }

    /**
     * Builds the page request from fixed filter, ordering and size parameters plus the current
     * page; the host comes from the appactivity.host system property or its default.
     */
    private void getHttpRequest() {
        String url = System.getProperty("appactivity.host", "https://appactivity.wmpvp.com") + "/app/roll/list?pageNum=" + page
                + "&pageSize=20&status=5&type=1&orderType=1&id=&token=YOUR_ROLL_TOKEN";
        HttpRequestUtil.sendGetRequest(mContext, url, new HttpRequestUtil.HandleDataOnMainThread() {
            @Override
            public void handleData(String result) {
                HomeGameRollRoomListBean bean = JsonUtil.jsonStrToBean(result, HomeGameRollRoomListBean.class);
                // On page 1 the result list replaces the adapter data and the refresh indicator
                // ends; on any later page the list is appended and the load-more indicator ends.
                if (page == 1) {
                    if (mRefreshLayout != null)
                        mRefreshLayout.finishRefresh();
                    adapter.setData(bean.getResult().getList());
                } else {
                    if (mRefreshLayout != null)
                        mRefreshLayout.finishLoadMore();
                    adapter.addData(bean.getResult().getList());
                }
                // Dismisses the dialog that initData showed; responses for later pages cancel it
                // again.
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
        // Advanced before the request so that the callback takes the append branch.
        page++;
        getHttpRequest();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the callback take the replace branch.
        page = 1;
        getHttpRequest();
    }
}
