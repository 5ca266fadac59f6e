/*
 * Shows a paged, pull-to-refresh two-column grid of video posts for one game type, twenty per
 * page. initView looks up the refresh layout and the list, which initData and initPresenter then
 * require. initData reads the game type, builds the adapter over an empty list and requests page
 * 1. onRefresh resets the page to 1, and onLoadMore increments it before refetching. The callback
 * uses that shared page value either to replace the grid contents or to append to them.
 */
package com.calrotra.gym.child;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrotra.gym.R;
import com.calrotra.gym.adapter.HomeGameVideoMoreAdapter;
import com.calrotra.gym.base.BaseSupportFragment;
import com.calrotra.gym.bean.HomeGameVideoMoreListBean;
import com.calrotra.gym.utils.HttpRequestUtil;
import com.calrotra.gym.utils.JsonUtil;
import com.calrotra.gym.view.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HomeGameVideoFragment extends BaseSupportFragment implements OnRefreshListener, OnLoadMoreListener {
    //view相关
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecy;
    /**
     * Key under which newInstance stores the game type and from which initData reads it.
     */
    public static String GAME_TYPE_ID = "game_type_id";
    private String gameTypeId;
    //视频适配器
    private HomeGameVideoMoreAdapter adapter;
    //视频数据
    private List<HomeGameVideoMoreListBean.ResultBean.VideoPostListBean> mDataList;

    //加载动画
    private LoadDialog loadDialog;
    /**
     * Current page, starting at 1; any value above 1 means the next response is appended.
     */
    private int page = 1;


    public static HomeGameVideoFragment newInstance(String id) {
        Bundle args = new Bundle();
        HomeGameVideoFragment fragment = new HomeGameVideoFragment();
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
        // Requires the arguments set by newInstance, since getArguments() returns null otherwise.
        gameTypeId = getArguments().getString(GAME_TYPE_ID);
        loadDialog = new LoadDialog(mContext);
        loadDialog.dialogShow();
        mDataList = new ArrayList<>();
        adapter = new HomeGameVideoMoreAdapter(mContext, getParentFragment(), mDataList);

        // Two video posts per row, scrolling vertically.
        mRecy.setLayoutManager(new GridLayoutManager(_mActivity, 2, GridLayoutManager.VERTICAL, false));
        mRecy.setAdapter(adapter);
        getHttpRequest();

    }

    private void getHttpRequest() {
        // The game type and page go into the query with a fixed page size of 20; the host is taken
        // from the appengine.host system property when it is present.
        String url = System.getProperty("appengine.host", "https://appengine.wmpvp.com") + "/steamcn/videotopic/getPlainVideoList?token=YOUR_VIDEO_TOKEN&pageNum="
                + page + "&pageSize=20&gameTypeStr=" + gameTypeId;
        HttpRequestUtil.sendGetRequest(mContext, url, new HttpRequestUtil.HandleDataOnMainThread() {
            @Override
            public void handleData(String result) {
                HomeGameVideoMoreListBean bean = JsonUtil.jsonStrToBean(result, HomeGameVideoMoreListBean.class);
                // For page 1 the video list replaces the adapter data; e.g. after one load-more
                // the page is 2, so the next 20 posts are appended instead.
                if (page == 1) {
                    if (mRefreshLayout != null)
                        mRefreshLayout.finishRefresh();
                    adapter.setData(bean.getResult().getVideoPostList());
                } else {
                    if (mRefreshLayout != null)
                        mRefreshLayout.finishLoadMore();
                    adapter.addData(bean.getResult().getVideoPostList());
                }
                // Closes the loading dialog opened in initData once any page arrives.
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
        // Advancing the page first means the request asks for the next page and the callback
        // appends.
        page++;
        getHttpRequest();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // With the page back at 1, the response replaces the whole grid.
        page = 1;
        getHttpRequest();
    }
}
